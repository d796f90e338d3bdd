/*
 * Runs one of several deferred actions, chosen by an integer kind, with four generic fields that
 * each action casts back to its own argument types. Kinds 0, 1, 2, 4 and 5 take a DownloadCallback
 * target, a version key and an archive path. They swap the download spinner for the description
 * text, record the number against the key through MainHome.updateJsonValue, log it, and start a
 * ZipExtractTask that unpacks the archive into the app's external files directory. Kind 3, which
 * the four-argument constructor always sets, handles the end of a file download and either
 * launches the downloaded file or schedules a retry; any other kind forwards its fields to
 * Uploader.upload.
 */
package com.fenviza.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenviza.game.R;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.io.File;

import nemesis.LogMessageBuilder;
import nemesis.ResultCallback;
import nemesis.StringDecoder;

/**
 * Instances are immutable. The kind value decides how run casts target, payload and extra, so a
 * kind paired with the wrong argument types fails only at run time, with a ClassCastException.
 */
public final class DownloadCallbackRunnable implements Runnable {

    /**
     * Selects the branch in run: values 0 to 5 have their own cases, and every other value reaches
     * the Uploader branch.
     */
    public final int kind;
    public final Object target;
    /**
     * A String version key for the archive kinds, the Exception from the download for kind 3
     * (possibly null), or a TransportContext for the default branch.
     */
    public final Object payload;
    /**
     * The value stored under the version key for the archive kinds, the download status for kind 3
     * (where 1 means success), or the attempt number passed to Uploader.upload.
     */
    public final int number;
    /**
     * The archive path string, the ResultCallback used by kind 3's retry, or the Runnable handed
     * to Uploader.upload.
     */
    public final Object extra;

    /**
     * General constructor: the caller must pair kind with argument types that match the branch in
     * run, because nothing is checked until the casts there.
     */
    public DownloadCallbackRunnable(Object target, Object payload, int number, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.number = number;
        this.extra = extra;
    }

    /**
     * Fixes kind at 3 and places the arguments in the slots the kind 3 branch reads: the listener
     * as target, the status as number, the error as payload and the callback as extra.
     */
    public DownloadCallbackRunnable(DownloadEventListener listener, int status, Exception error, ResultCallback callback) {
        this.kind = 3;
        this.target = listener;
        this.number = status;
        this.payload = error;
        this.extra = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String versionKey = (String) this.payload;
                String archivePath = (String) this.extra;
                // The activity is reached through the callback's home field; the view calls that
                // follow have to run on the thread that owns those views.
                MainHome mainHome = ((DownloadCallback) this.target).home;
                ProgressBar downloadProgress = mainHome.findViewById(R.id.download_progress);
                TextView downloadDescription = mainHome.findViewById(R.id.download_description);
                // findViewById returns null when the current layout lacks the id, so every view
                // change is guarded.
                if (downloadProgress != null) {
                    downloadProgress.setVisibility(View.GONE);
                }
                if (downloadDescription != null) {
                    downloadDescription.setVisibility(View.VISIBLE);
                    downloadDescription.setText(StringDecoder.decode("", ""));
                }
                // The number is stored under versionKey before extraction is started, and the
                // extraction runs asynchronously, so the record is written whatever the extraction
                // later does.
                MainHome.updateJsonValue(mainHome, versionKey, this.number);
                String tag = StringDecoder.decode("", "");
                StringBuilder message = new StringBuilder();
                LogMessageBuilder.append("", "", message, versionKey);
                Log.e(tag, message.append(StringDecoder.decode("", "")).append(this.number).toString());
                // AsyncTask.execute hands the task two strings in order: the absolute archive path
                // as source and the external files directory as destination.
                new ZipExtractTask(mainHome, 0).execute(new File(archivePath).getAbsolutePath(), mainHome.getExternalFilesDir(null).getAbsolutePath());
                return;
            }
            case 1: {
                String versionKey = (String) this.payload;
                String archivePath = (String) this.extra;
                MainHome mainHome = ((DownloadCallback) this.target).home;
                ProgressBar downloadProgress = mainHome.findViewById(R.id.download_progress);
                TextView downloadDescription = mainHome.findViewById(R.id.download_description);
                if (downloadProgress != null) {
                    downloadProgress.setVisibility(View.GONE);
                }
                if (downloadDescription != null) {
                    downloadDescription.setVisibility(View.VISIBLE);
                    downloadDescription.setText(StringDecoder.decode("", ""));
                }
                MainHome.updateJsonValue(mainHome, versionKey, this.number);
                String tag = StringDecoder.decode("", "");
                StringBuilder message = new StringBuilder();
                LogMessageBuilder.append("", "", message, versionKey);
                Log.e(tag, message.append(StringDecoder.decode("", "")).append(this.number).toString());
                new ZipExtractTask(mainHome, 0).execute(new File(archivePath).getAbsolutePath(), mainHome.getExternalFilesDir(null).getAbsolutePath());
                return;
            }
            case 2: {
                String versionKey = (String) this.payload;
                String archivePath = (String) this.extra;
                MainHome mainHome = ((DownloadCallback) this.target).home;
                ProgressBar downloadProgress = mainHome.findViewById(R.id.download_progress);
                TextView downloadDescription = mainHome.findViewById(R.id.download_description);
                if (downloadProgress != null) {
                    downloadProgress.setVisibility(View.GONE);
                }
                if (downloadDescription != null) {
                    downloadDescription.setVisibility(View.VISIBLE);
                    downloadDescription.setText(StringDecoder.decode("", ""));
                }
                MainHome.updateJsonValue(mainHome, versionKey, this.number);
                String tag = StringDecoder.decode("", "");
                StringBuilder message = new StringBuilder();
                LogMessageBuilder.append("", "", message, versionKey);
                Log.e(tag, message.append(StringDecoder.decode("", "")).append(this.number).toString());
                new ZipExtractTask(mainHome, 0).execute(new File(archivePath).getAbsolutePath(), mainHome.getExternalFilesDir(null).getAbsolutePath());
                return;
            }
            case 3:
                DownloadEventListener listener = (DownloadEventListener) this.target;
                Throwable error = (Exception) this.payload;
                ResultCallback resultCallback = (ResultCallback) this.extra;
                int status = this.number;
                MainHome home = listener.home;
                // Both the bar and its container are hidden first, whatever the status, so neither
                // stays on screen once the download has ended.
                ProgressBar progressBar = home.findViewById(R.id.progress_bar);
                LinearLayout progressLayout = home.findViewById(R.id.LinearProgress);
                TextView progressText = home.findViewById(R.id.download_progress_text);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                // Status 1 is the only success value; any other status, including 0 or a negative,
                // takes the error path.
                if (status == 1) {
                    if (progressBar != null) {
                        // The bar is set to full even though it was just hidden, so anything that
                        // shows it again later sees a completed bar.
                        progressBar.setProgress(100);
                    }

                    if (progressText != null) {
                        progressText.setVisibility(View.VISIBLE);
                        progressText.setText(StringDecoder.decode("", ""));
                    }
                    // Looks for the downloaded file under a fixed name in the external files
                    // directory; if it is absent, nothing is launched and no message beyond the
                    // status text is shown.
                    File file = new File(home.getExternalFilesDir(null), StringDecoder.decode("", ""));
                    if (file.exists()) {
                        // FileProvider turns the file into a content URI under an authority made
                        // from the package name plus a suffix; that authority must match a
                        // provider declared in the manifest, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri apkUri = FileProvider.getUriForFile(home, home.getPackageName() + StringDecoder.decode("", ""), file);
                        Intent intent = new Intent(StringDecoder.decode("", ""));
                        intent.setDataAndType(apkUri, StringDecoder.decode("", ""));
                        // NEW_TASK starts the target activity in its own task, and the read grant
                        // lets the receiving app open the content URI, which it could not read
                        // otherwise.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        home.startActivity(intent);
                    }
                } else {
                    // On failure a status message is shown, the error is logged, and a kind 4
                    // DelayedRunnable holding the listener and callback is posted to the main
                    // looper, so that follow-up runs 2000 ms later rather than at once.
                    if (progressText != null) {
                        progressText.setVisibility(View.VISIBLE);
                        progressText.setText(StringDecoder.decode("", ""));
                    }
                    // Falls back to a fixed text when error is null and also passes error as the
                    // throwable argument, which Log accepts as null.
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (error != null ? error.getMessage() : StringDecoder.decode("", "")), error);
                    (new Handler(Looper.getMainLooper())).postDelayed(new DelayedRunnable(4, listener, resultCallback), 2000L);
                }
                return;
            case 4: {
                String versionKey = (String) this.payload;
                String archivePath = (String) this.extra;
                MainHome mainHome = ((DownloadCallback) this.target).home;
                ProgressBar downloadProgress = mainHome.findViewById(R.id.download_progress);
                TextView downloadDescription = mainHome.findViewById(R.id.download_description);
                if (downloadProgress != null) {
                    downloadProgress.setVisibility(View.GONE);
                }
                if (downloadDescription != null) {
                    downloadDescription.setVisibility(View.VISIBLE);
                    downloadDescription.setText(StringDecoder.decode("", ""));
                }
                MainHome.updateJsonValue(mainHome, versionKey, this.number);
                String tag = StringDecoder.decode("", "");
                StringBuilder message = new StringBuilder();
                LogMessageBuilder.append("", "", message, versionKey);
                Log.e(tag, message.append(StringDecoder.decode("", "")).append(this.number).toString());
                new ZipExtractTask(mainHome, 0).execute(new File(archivePath).getAbsolutePath(), mainHome.getExternalFilesDir(null).getAbsolutePath());
                return;
            }
            case 5: {
                String versionKey = (String) this.payload;
                String archivePath = (String) this.extra;
                MainHome mainHome = ((DownloadCallback) this.target).home;
                ProgressBar downloadProgress = mainHome.findViewById(R.id.download_progress);
                TextView downloadDescription = mainHome.findViewById(R.id.download_description);
                if (downloadProgress != null) {
                    downloadProgress.setVisibility(View.GONE);
                }
                if (downloadDescription != null) {
                    downloadDescription.setVisibility(View.VISIBLE);
                    downloadDescription.setText(StringDecoder.decode("", ""));
                }
                MainHome.updateJsonValue(mainHome, versionKey, this.number);
                String tag = StringDecoder.decode("", "");
                StringBuilder message = new StringBuilder();
                LogMessageBuilder.append("", "", message, versionKey);
                Log.e(tag, message.append(StringDecoder.decode("", "")).append(this.number).toString());
                new ZipExtractTask(mainHome, 0).execute(new File(archivePath).getAbsolutePath(), mainHome.getExternalFilesDir(null).getAbsolutePath());
                return;
            }
            // Any kind outside 0 to 5 passes the fields unchanged to Uploader.upload, so they must
            // then hold an Uploader, a TransportContext, an int attempt and a Runnable.
            default:
                Uploader uploader = (Uploader) this.target;
                TransportContext transportContext = (TransportContext) this.payload;
                int attempt = this.number;
                Runnable callback = (Runnable) this.extra;
                uploader.upload(transportContext, attempt, callback);
                return;
        }
    }
}
