/*
 * Stand-in for the download library's database (FileDownloader's, here under its own
 * method names): the download rows and their connection rows.
 */
package nemesis;

import com.liulishuo.filedownloader.model.ConnectionModel;

import java.util.List;

public interface DownloadCallbacks {
    DownloadModel find(int downloadId);

    List<ConnectionModel> findConnections(int downloadId);

    void insertConnection(ConnectionModel model);

    void updateConnectionOffset(long currentOffset, int id, int connectionIndex);

    void updateError(int id, long sofar, Throwable error);

    void updateRetry(Exception exception, int id);

    void onTaskStart(int id);

    void updatePause(int id, long sofar);

    void updateConnectionCount(int id, int count);

    void updateConnected(long total, String etag, String fileName, int id);

    void updateSnapshot(int id, String etag, long sofar, long total, int connectionCount);

    void updateProgress(int id, long sofar);

    void update(DownloadModel model);

    void removeTask(int id);

    boolean remove(int id);

    void removeConnections(int id);

    void clear();

    void onTaskFinished(int id);
}
