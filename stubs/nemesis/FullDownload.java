/*
 * Stand-in, part of the APK download library replacement (see Downloader): one file fetched
 * from a URL into a folder, named after the URL's last path segment.
 */
package nemesis;

import android.net.Uri;

import com.fenviza.launcher.TaskRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FullDownload {
    public final Uri directory;
    public final String url;

    public FullDownload(Uri directory, String url) {
        this.directory = directory;
        this.url = url;
    }

    public final void start(EventSource.Listener listener) {
        if (Downloader.executor == null) {
            throw new IllegalStateException("Downloader.initialize() was not called");
        }
        EventSource events = new EventSource();
        // the listener is added on the main thread, before any outcome is posted there
        Downloader.mainHandler.post(new TaskRunnable(4, listener, events));
        run(events, 1);
    }

    final void run(EventSource events, int attempt) {
        Downloader.executor.execute(() -> {
            try {
                download();
                Downloader.mainHandler.post(() -> events.dispatch(1, null, null));
            } catch (IOException | RuntimeException e) {
                ResultCallback callback = new ResultCallback(this, events, attempt);
                Downloader.mainHandler.post(() -> events.dispatch(0, e, callback));
            }
        });
    }

    private void download() throws IOException {
        String name = Uri.parse(this.url).getLastPathSegment();
        File target = new File(this.directory.getPath(), name != null ? name : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + this.url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
