/*
 * Stand-in for the download library behind the APK self-update (Downloader, FullDownload,
 * EventSource, ResultCallback): no served package has these names and call shapes. A small
 * working replacement: FullDownload fetches its URL with HttpURLConnection into the given folder
 * and reports the outcome to the listeners of its EventSource on the main thread.
 */
package nemesis;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Downloader {
    static Handler mainHandler;
    static ExecutorService executor;

    private Downloader() {
    }

    public static void initialize(Application application) {
        if (executor == null) {
            mainHandler = new Handler(application.getMainLooper());
            executor = Executors.newSingleThreadExecutor();
        }
    }
}
