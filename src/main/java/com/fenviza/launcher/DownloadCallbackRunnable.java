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

public final class DownloadCallbackRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;
    public final int number;
    public final Object extra;

    public DownloadCallbackRunnable(Object target, Object payload, int number, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.number = number;
        this.extra = extra;
    }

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
            case 0:
                final String name = (String) this.payload;
                final String versionName = (String) this.extra;
                DownloadCallback listener = (DownloadCallback) this.target;
                final int jsonValue = this.number;
                final MainHome mainHome = listener.home;
                ProgressBar downloadProgress = (ProgressBar) mainHome.findViewById(R.id.download_progress);
                TextView downloadDescription = (TextView) mainHome.findViewById(R.id.download_description);
                if (downloadProgress != null) {
                    downloadProgress.setVisibility(View.GONE);
                }
                if (downloadDescription != null) {
                    downloadDescription.setVisibility(View.VISIBLE);
                    downloadDescription.setText(StringDecoder.decode( "", ""));
                }
                MainHome.updateJsonValue(mainHome, name, jsonValue);
                String tag = StringDecoder.decode( "", "");
                StringBuilder message = new StringBuilder();
                LogMessageBuilder.append("", "", message, name);
                Log.e(tag, message.append(StringDecoder.decode( "", "")).append(jsonValue).toString());
                new ZipExtractTask(mainHome, 0).execute(new File(versionName).getAbsolutePath(), mainHome.getExternalFilesDir(null).getAbsolutePath());
                return;

            case 1:
                final String rootName1 = (String) this.payload;
                final String versionName1 = (String) this.extra;

                final DownloadCallback  downloadCallback = (DownloadCallback) this.target;
                final int jsonValue1 = this.number;
                final MainHome mainHome2 = downloadCallback.home;
                ProgressBar downloadProgress2 = (ProgressBar) mainHome2.findViewById(R.id.download_progress);
                TextView downloadDescription2 = (TextView) mainHome2.findViewById(R.id.download_description);
                if (downloadProgress2 != null) {
                    downloadProgress2.setVisibility(View.GONE);
                }
                if (downloadDescription2 != null) {
                    downloadDescription2.setVisibility(View.VISIBLE);
                    downloadDescription2.setText(StringDecoder.decode( "", ""));
                }
                MainHome.updateJsonValue(mainHome2, rootName1, jsonValue1);
                String tag1 = StringDecoder.decode( "", "");
                StringBuilder message1 = new StringBuilder();
                LogMessageBuilder.append("", "", message1, rootName1);
                Log.e(tag1, message1.append(StringDecoder.decode( "", "")).append(jsonValue1).toString());
                new ZipExtractTask(mainHome2, 0).execute(new File(versionName1).getAbsolutePath(), mainHome2.getExternalFilesDir(null).getAbsolutePath());
                return;

            case 2:
                final String rootName4 = (String) this.payload;
                final String versionName4 = (String) this.extra;

                final DownloadCallback downloadCallback2 = (DownloadCallback) this.target;
                final int jsonValue2 = this.number;
                final MainHome mainHome3 = downloadCallback2.home;
                ProgressBar downloadProgress3 = (ProgressBar) mainHome3.findViewById(R.id.download_progress);
                TextView downloadDescription3 = (TextView) mainHome3.findViewById(R.id.download_description);
                if (downloadProgress3 != null) {
                    downloadProgress3.setVisibility(View.GONE);
                }
                if (downloadDescription3 != null) {
                    downloadDescription3.setVisibility(View.VISIBLE);
                    downloadDescription3.setText(StringDecoder.decode( "", ""));
                }
                MainHome.updateJsonValue(mainHome3, rootName4, jsonValue2);
                String tag2 = StringDecoder.decode( "", "");
                StringBuilder message2 = new StringBuilder();
                LogMessageBuilder.append("", "", message2, rootName4);
                Log.e(tag2, message2.append(StringDecoder.decode( "", "")).append(jsonValue2).toString());
                new ZipExtractTask(mainHome3, 0).execute(new File(versionName4).getAbsolutePath(), mainHome3.getExternalFilesDir(null).getAbsolutePath());
                return;
            case 3:
                DownloadEventListener listener2 = (DownloadEventListener) this.target;
                Throwable error = (Exception) this.payload;
                final ResultCallback resultCallback = (ResultCallback) this.extra;
                final int status = this.number;
                final MainHome home = listener2.home;
                final ProgressBar bar2 = (ProgressBar) home.findViewById(R.id.progress_bar);
                final LinearLayout layout = (LinearLayout) home.findViewById(R.id.LinearProgress);
                final TextView textView2 = (TextView) home.findViewById(R.id.download_progress_text);
                if (bar2 != null) {
                    bar2.setVisibility( View.GONE);
                }
                if (layout != null) {
                    layout.setVisibility( View.GONE);
                }
                if (status == 1) {
                    if (bar2 != null) {
                        bar2.setProgress(100);
                    }

                    if (textView2 != null) {
                        textView2.setVisibility( View.VISIBLE);
                        textView2.setText(StringDecoder.decode( "", ""));
                    }
                    File file = new File(home.getExternalFilesDir(null), StringDecoder.decode( "", ""));
                    if (file.exists()) {
                        Uri uriForFile = FileProvider.getUriForFile(home, home.getPackageName() + StringDecoder.decode( "", ""), file);
                        Intent intent = new Intent(StringDecoder.decode( "", ""));
                        intent.setDataAndType(uriForFile, StringDecoder.decode( "", ""));
                        intent.setFlags(268435456);
                        intent.addFlags(1);
                        home.startActivity(intent);
                    }
                } else {
                    if (textView2 != null) {
                        textView2.setVisibility( View.VISIBLE);
                        textView2.setText(StringDecoder.decode( "", ""));
                    }
                    Log.e(StringDecoder.decode( "", ""), StringDecoder.decode( "", "") + (error != null ? error.getMessage() : StringDecoder.decode( "", "")), error);
                    (new Handler(Looper.getMainLooper())).postDelayed(new DelayedRunnable(4, listener2, resultCallback), 2000L);
                }
                return;
            case 4:
                String rootName2 = (String) this.payload;
                final String versionName2 = (String) this.extra;
                final DownloadCallback listener3 = (DownloadCallback) this.target;
                final int jsonValue4 = this.number;
                final MainHome mainHome4 = listener3.home;
                ProgressBar downloadProgress4 = (ProgressBar) mainHome4.findViewById(R.id.download_progress);
                TextView downloadDescription4 = (TextView) mainHome4.findViewById(R.id.download_description);
                if (downloadProgress4 != null) {
                    downloadProgress4.setVisibility(View.GONE);
                }
                if (downloadDescription4 != null) {
                    downloadDescription4.setVisibility(View.VISIBLE);
                    downloadDescription4.setText(StringDecoder.decode( "", ""));
                }

                MainHome.updateJsonValue(mainHome4, rootName2, jsonValue4);
                String tag4 = StringDecoder.decode( "", "");
                StringBuilder message4 = new StringBuilder();
                LogMessageBuilder.append("", "", message4, rootName2);
                Log.e(tag4, message4.append(StringDecoder.decode( "", "")).append(jsonValue4).toString());
                new ZipExtractTask(mainHome4, 0).execute(new File(versionName2).getAbsolutePath(), mainHome4.getExternalFilesDir(null).getAbsolutePath());
                return;

            case 5:
                String rootName3 = (String) this.payload;
                final String versionName3 = (String) this.extra;
                final DownloadCallback downloadCallback5 = (DownloadCallback) this.target;
                final int jsonValue5 = this.number;
                final MainHome mainHome5 = downloadCallback5.home;
                ProgressBar downloadProgress5 = (ProgressBar) mainHome5.findViewById(R.id.download_progress);
                TextView downloadDescription5 = (TextView) mainHome5.findViewById(R.id.download_description);
                if (downloadProgress5 != null) {
                    downloadProgress5.setVisibility(View.GONE);
                }

                if (downloadDescription5 != null) {
                    downloadDescription5.setVisibility(View.VISIBLE);
                    downloadDescription5.setText(StringDecoder.decode( "", ""));
                }
                MainHome.updateJsonValue(mainHome5, rootName3, jsonValue5);
                String tag5 = StringDecoder.decode( "", "");
                StringBuilder message5 = new StringBuilder();
                LogMessageBuilder.append("", "", message5, rootName3);
                Log.e(tag5, message5.append(StringDecoder.decode( "", "")).append(jsonValue5).toString());
                new ZipExtractTask(mainHome5, 0).execute(new File(versionName3).getAbsolutePath(), mainHome5.getExternalFilesDir(null).getAbsolutePath());
                return;

            default:
                Uploader connectionRetryTask = (Uploader) this.target;
                TransportContext downloadRequest = (TransportContext) this.payload;
                int attempt = this.number;
                Runnable runnable = (Runnable) this.extra;
                connectionRetryTask.upload(downloadRequest, attempt, runnable);
                return;
        }
    }
}
