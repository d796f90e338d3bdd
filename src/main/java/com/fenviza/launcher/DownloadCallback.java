/*
 * Relays FileDownloadListener events for one download to MainHome's UI thread. Progress becomes a
 * ProgressTextRunnable with a percentage. Completion becomes a DownloadCallbackRunnable carrying
 * the version key, remote version and path. A failure is logged and becomes an ActionRunnable. The
 * kind passed in picks which variant of each runnable handles the event. Pending, paused and warn
 * do nothing.
 */
package com.fenviza.launcher;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Listener of one extra-content download ({@link DownloadTask}): progress on the home screen,
 * then the version raised and the zip extracted.
 */
public final class DownloadCallback extends FileDownloadListener {
    public final MainHome home;
    public final String versionKey;
    public final int remoteVersion;
    public final String path;
    public final int kind;

    public DownloadCallback(MainHome mainHome, String versionKey, int remoteVersion, String path, int kind) {
        this.home = mainHome;
        this.versionKey = versionKey;
        this.remoteVersion = remoteVersion;
        this.path = path;
        this.kind = kind;
    }

    @Override
    protected final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // With an unknown or zero total the percentage stays 0 instead of dividing by zero. For
        // example, 512 of 2048 bytes gives 25.0.
        float percent = totalBytes > 0 ? soFarBytes * 100.0f / totalBytes : 0.0f;
        // the speed is given in KB/s; the text shows bytes per second
        this.home.runOnUiThread(new ProgressTextRunnable(this, percent, soFarBytes, totalBytes, task.getSpeed() * 1024L, this.kind));
    }

    @Override
    protected final void completed(BaseDownloadTask task) {
        // DownloadCallbackRunnable kind 3 belongs to the APK download, so kinds 3 and 4 map to 4 and 5
        int completionKind = this.kind < 3 ? this.kind : this.kind + 1;
        this.home.runOnUiThread(new DownloadCallbackRunnable(this, this.versionKey, this.remoteVersion, this.path, completionKind));
    }

    @Override
    protected final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected final void error(BaseDownloadTask task, Throwable e) {
        // The failure is logged with the task's URL and the throwable before the UI is told.
        Log.e("MainHome", "download failed: " + task.getUrl(), e);
        // Error kinds are offset by two: kind 0 becomes ActionRunnable kind 2, and kind 4 becomes
        // kind 6.
        this.home.runOnUiThread(new ActionRunnable(this, this.kind + 2));
    }

    @Override
    protected final void warn(BaseDownloadTask task) {
    }
}
