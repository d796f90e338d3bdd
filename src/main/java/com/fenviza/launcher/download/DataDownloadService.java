/*
 * onStartCommand records the type as the notification title, goes foreground at once, and hands
 * the URL and target file to a new worker thread. The worker calls downloadFile, which streams the
 * body in 64 KiB chunks and reports through sendProgress at most every half second, plus once at
 * the end. Each report is both a local broadcast and an update of the same foreground
 * notification, so the shade and the screen show the same percentage. A second start while one
 * runs replaces the title and starts another thread.
 */
package com.fenviza.launcher.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenviza.launcher.MultiTaskRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import nemesis.StringDecoder;

/**
 * Foreground service that downloads one game-data file (started by MainHome and MainSettings with
 * its URL and file name) into the external cache folder; MultiTaskRunnable mode 3 is its worker.
 * Progress, completion and failure go out through LocalBroadcastManager to AppBroadcastReceiver.
 */
public final class DataDownloadService extends Service {
    // the actions and extra keys are hidden strings: each is the one its sender or receiver uses
    public static final String ACTION_PROGRESS = StringDecoder.decode("", "");
    public static final String ACTION_COMPLETE = StringDecoder.decode("", "");
    public static final String EXTRA_STATUS = StringDecoder.decode("", "");
    public static final String EXTRA_SERVICE_TAG = StringDecoder.decode("", "");
    public static final String EXTRA_MESSAGE = StringDecoder.decode("", "");
    private static final String EXTRA_URL = StringDecoder.decode("", "");
    private static final String EXTRA_TYPE = StringDecoder.decode("", "");
    private static final String EXTRA_PROGRESS = StringDecoder.decode("", "");
    private static final String EXTRA_CURRENT = StringDecoder.decode("", "");
    private static final String EXTRA_TOTAL = StringDecoder.decode("", "");
    private static final String EXTRA_SPEED = StringDecoder.decode("", "");
    private static final String EXTRA_ETA = StringDecoder.decode("", "");

    private static final String CHANNEL_ID = "data_download";
    // the running download's notification; the worker posts the outcome under 1011, which must outlive stopForeground
    private static final int NOTIFICATION_ID = 1010;
    /**
     * 500,000,000 ns is half a second: the shortest gap between two progress reports.
     */
    private static final long PROGRESS_INTERVAL_NANOS = 500_000_000L;

    public NotificationManager notificationManager;
    private String title;

    @Override
    public final void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0 (API 26). On older versions the builder's
        // channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra(EXTRA_URL);
        String name = intent.getStringExtra(EXTRA_TYPE);
        this.title = name;
        // Going foreground before any work meets the time limit that startForegroundService sets.
        startForeground(NOTIFICATION_ID, buildNotification(0, name, "", true));
        File directory = getExternalCacheDir();
        directory.mkdirs();
        // the file is named after the type, its last part (with the hidden keys "" the type extra holds the URL)
        new Thread(new MultiTaskRunnable(this, url, new File(directory, new File(name).getName()), 3)).start();
        // If the process is killed mid-download, the service is not restarted, and whatever part
        // of the file was written stays in the cache.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }

    /** Fetches url into target, broadcasting the progress as it goes. */
    public final void downloadFile(File target, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting for over 15 s, or waiting 30 s for data between reads, throws
            // SocketTimeoutException, an IOException that leaves this method.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Codes from 400 up fail before the target file is opened, so an error page never
            // overwrites it. HttpURLConnection follows same-protocol redirects itself by default.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // This is -1 when the server sends no length; sendProgress then reports 0 % and an ETA
            // of -1.
            long total = connection.getContentLengthLong();
            long start = System.nanoTime();
            long lastReport = start;
            long current = 0;
            // Try-with-resources closes both streams, even on failure. FileOutputStream truncates
            // any earlier file of the same name.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.nanoTime();
                    // Throttle: a chunk that ends 0.4 s after the last report sends nothing, while
                    // one at 0.5 s or later sends a report and restarts the gap from now.
                    if (now - lastReport >= PROGRESS_INTERVAL_NANOS) {
                        lastReport = now;
                        sendProgress(current, total, now - start);
                    }
                }
            }
            // A final report after the stream ends, so receivers see the full byte count even when
            // the last chunks fell inside a half-second gap.
            sendProgress(current, total, System.nanoTime() - start);
        } finally {
            // Runs on success and on every exception, releasing the connection either way.
            connection.disconnect();
        }
    }

    public final Notification buildNotification(int progress, String title, String text, boolean ongoing) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(ongoing ? android.R.drawable.stat_sys_download : android.R.drawable.stat_notify_error)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(true);
        // Only the ongoing notification carries a bar, determinate out of 100. The error version
        // has none.
        if (ongoing) {
            builder.setProgress(100, progress, false);
        }
        return builder.build();
    }

    private void sendProgress(long current, long total, long elapsedNanos) {
        // Long math keeps large files from overflowing. For example, 30,000,000 of 120,000,000
        // bytes gives 25.
        int progress = total > 0 ? (int) (current * 100 / total) : 0;
        // The average since the start, not the recent rate: 30,000,000 bytes after 6,000,000,000
        // ns gives 5,000,000 B/s. The max with 1 stops a division by zero.
        long speed = current * 1_000_000_000L / Math.max(1L, elapsedNanos);
        // Seconds left at that average, rounded down: (120,000,000 − 30,000,000) / 5,000,000 = 18.
        // The value -1 means unknown.
        int eta = total > 0 && speed > 0 ? (int) ((total - current) / speed) : -1;
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra(EXTRA_PROGRESS, progress);
        intent.putExtra(EXTRA_CURRENT, current);
        intent.putExtra(EXTRA_TOTAL, total);
        intent.putExtra(EXTRA_SPEED, speed);
        intent.putExtra(EXTRA_ETA, eta);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Posting under the foreground id updates the existing notification in place.
        // setOnlyAlertOnce keeps each update silent.
        this.notificationManager.notify(NOTIFICATION_ID, buildNotification(progress, this.title, "", true));
    }
}
