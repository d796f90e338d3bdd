/*
 * Starts one background file download through the FileDownloader library and logs that it was
 * queued. A VersionFetchTask builds it with the remote version it parsed and posts it to the UI
 * thread. run then initializes FileDownloader with the application context, targets the file's
 * absolute path, and attaches a DownloadCallback that receives the version key, remote version,
 * path and a code chosen from mode. Every branch does the same work except for that code.
 */
package com.fenviza.launcher;

import android.util.Log;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import nemesis.LogMessageBuilder;
import nemesis.StringDecoder;

public final class DownloadTask implements Runnable {
    /**
     * Activity whose application context initializes FileDownloader and which is handed on to
     * DownloadCallback.
     */
    public final MainHome home;
    public final File targetFile;
    public final String downloadUrl;
    public final String versionKey;
    /**
     * Version number read from the server JSON; passed unchanged to DownloadCallback and logged.
     */
    public final int remoteVersion;
    /**
     * Selects the code given to DownloadCallback: 0 gives 3, 1 gives 4, 2 gives 2, 3 gives 1, and
     * any other value gives 0.
     */
    public final int mode;

    public DownloadTask(MainHome mainHome, String downloadUrl, File targetFile, String versionKey, int remoteVersion, int mode) {
        this.mode = mode;
        this.home = mainHome;
        this.downloadUrl = downloadUrl;
        this.targetFile = targetFile;
        this.versionKey = versionKey;
        this.remoteVersion = remoteVersion;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Worked example: VersionFetchTask mode 3 builds this task with mode 4, which falls to
        // default and hands code 0 to the callback.
        switch (this.mode) {
            case 0: {
                String absolutePath = this.targetFile.getAbsolutePath();
                MainHome mainHome = this.home;
                // setup must come before getImpl so the downloader has a context; here it is
                // called on every run rather than once.
                FileDownloader.setup(mainHome.getApplication());
                // Allows up to 3 automatic retries on failure. start queues the download
                // asynchronously, so run returns before any bytes arrive and the outcome reaches
                // only the listener.
                FileDownloader.getImpl().create(this.downloadUrl)
                        .setPath(absolutePath)
                        .setAutoRetryTimes(3)
                        .setListener(new DownloadCallback(mainHome, this.versionKey, this.remoteVersion, absolutePath, 3))
                        .start();
                // The logs below are written right after queueing, not on completion: one line
                // built from the version key and remote version, then a fixed message.
                String tag = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                LogMessageBuilder.append("", "", builder, this.versionKey);
                Log.e(tag, builder.append(StringDecoder.decode("", "")).append(this.remoteVersion).toString());
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            case 1: {
                String absolutePath = this.targetFile.getAbsolutePath();
                MainHome mainHome = this.home;
                FileDownloader.setup(mainHome.getApplication());
                // Same as mode 0 except that the callback gets code 4.
                FileDownloader.getImpl().create(this.downloadUrl)
                        .setPath(absolutePath)
                        .setAutoRetryTimes(3)
                        .setListener(new DownloadCallback(mainHome, this.versionKey, this.remoteVersion, absolutePath, 4))
                        .start();
                String tag = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                LogMessageBuilder.append("", "", builder, this.versionKey);
                Log.e(tag, builder.append(StringDecoder.decode("", "")).append(this.remoteVersion).toString());
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            case 2: {
                String absolutePath = this.targetFile.getAbsolutePath();
                MainHome mainHome = this.home;
                FileDownloader.setup(mainHome.getApplication());
                // Identical to mode 0 apart from callback code 2.
                FileDownloader.getImpl().create(this.downloadUrl)
                        .setPath(absolutePath)
                        .setAutoRetryTimes(3)
                        .setListener(new DownloadCallback(mainHome, this.versionKey, this.remoteVersion, absolutePath, 2))
                        .start();
                String tag = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                LogMessageBuilder.append("", "", builder, this.versionKey);
                Log.e(tag, builder.append(StringDecoder.decode("", "")).append(this.remoteVersion).toString());
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            case 3: {
                String absolutePath = this.targetFile.getAbsolutePath();
                MainHome mainHome = this.home;
                FileDownloader.setup(mainHome.getApplication());
                // Identical to mode 0 apart from callback code 1.
                FileDownloader.getImpl().create(this.downloadUrl)
                        .setPath(absolutePath)
                        .setAutoRetryTimes(3)
                        .setListener(new DownloadCallback(mainHome, this.versionKey, this.remoteVersion, absolutePath, 1))
                        .start();
                String tag = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                LogMessageBuilder.append("", "", builder, this.versionKey);
                Log.e(tag, builder.append(StringDecoder.decode("", "")).append(this.remoteVersion).toString());
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            default: {
                String absolutePath = this.targetFile.getAbsolutePath();
                MainHome mainHome = this.home;
                FileDownloader.setup(mainHome.getApplication());
                // Reached by any mode outside 0 to 3, including the 4 that VersionFetchTask sends
                // for its own mode 3; the callback gets code 0.
                FileDownloader.getImpl().create(this.downloadUrl)
                        .setPath(absolutePath)
                        .setAutoRetryTimes(3)
                        .setListener(new DownloadCallback(mainHome, this.versionKey, this.remoteVersion, absolutePath, 0))
                        .start();
                String tag = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                LogMessageBuilder.append("", "", builder, this.versionKey);
                Log.e(tag, builder.append(StringDecoder.decode("", "")).append(this.remoteVersion).toString());
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
        }
    }
}
