/*
 * Stand-in for the download library's database: one connection row (a byte range of a
 * download).
 */
package nemesis;

import android.content.ContentValues;

public final class ConnectionModel {
    public int id;
    public int index;
    public long startOffset;
    public long currentOffset;
    public long endOffset;

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", this.id);
        values.put("connectionIndex", this.index);
        values.put("startOffset", this.startOffset);
        values.put("currentOffset", this.currentOffset);
        values.put("endOffset", this.endOffset);
        return values;
    }
}
