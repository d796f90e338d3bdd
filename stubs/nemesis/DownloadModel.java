/*
 * Stand-in for the download library's database: one download row.
 */
package nemesis;

import android.content.ContentValues;

public final class DownloadModel {
    public int id;
    public String url;
    public String path;
    public boolean pathAsDirectory;
    public String errMsg;
    public String eTag;
    public String filename;
    public int connectionCount;
    private byte status;
    private long soFar;
    private long total;

    public final void setStatus(byte status) {
        this.status = status;
    }

    public final void setSoFar(long soFar) {
        this.soFar = soFar;
    }

    public final void setTotal(long total) {
        this.total = total;
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", this.id);
        values.put("url", this.url);
        values.put("path", this.path);
        values.put("pathAsDirectory", this.pathAsDirectory ? 1 : 0);
        values.put("status", this.status);
        values.put("sofar", this.soFar);
        values.put("total", this.total);
        values.put("errMsg", this.errMsg);
        values.put("etag", this.eTag);
        // Filename is always put here, unlike FileDownloader, which puts it only when
        // pathAsDirectory is set and filename is non-null.
        values.put("filename", this.filename);
        values.put("connectionCount", this.connectionCount);
        return values;
    }
}
