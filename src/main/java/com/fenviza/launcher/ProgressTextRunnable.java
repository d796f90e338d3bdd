package com.fenviza.launcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenviza.game.R;
import com.liulishuo.filedownloader.FileDownloadListener;

import nemesis.StringDecoder;

public final class ProgressTextRunnable implements Runnable {

    public final int kind;
    public final FileDownloadListener source;
    public final float progress;
    public final int downloaded;
    public final int total;
    public final long elapsedTime;

    public ProgressTextRunnable(FileDownloadListener source, float progress, int downloaded, int total, long elapsedTime, int kind) {
        this.kind = kind;
        this.source = source;
        this.progress = progress;
        this.downloaded = downloaded;
        this.total = total;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final DownloadCallback callback = (DownloadCallback) this.source;
                float progress0 = this.progress;
                int downloaded0 = this.downloaded;
                int total0 = this.total;
                long elapsedTime0 = this.elapsedTime;
                final MainHome mainHome = callback.home;
                TextView textView = (TextView) mainHome.findViewById(R.id.download_progress_text);
                ProgressBar progressBar2 = (ProgressBar) mainHome.findViewById(R.id.progress_bar);
                LinearLayout linearLayout = (LinearLayout) mainHome.findViewById(R.id.LinearProgress);
                if (progressBar2 != null && linearLayout != null) {
                    progressBar2.setVisibility( View.VISIBLE);
                    linearLayout.setVisibility( View.VISIBLE);
                    progressBar2.setProgress((int) progress0);
                }

                if (textView != null) {
                    textView.setVisibility( View.VISIBLE);
                    textView.setText(String.format(StringDecoder.decode( "", ""), Float.valueOf(progress0), MainHome.formatFileSizeUs(mainHome, downloaded0), MainHome.formatFileSizeUs(mainHome, total0), MainHome.formatFileSizeDefault(mainHome, elapsedTime0)));
                    return;
                }
                return;
            case 1:
                final DownloadCallback downloadCallback = (DownloadCallback) this.source;
                float progress1 = this.progress;
                int downloaded1 = this.downloaded;
                int total1 = this.total;
                long elapsedTime1 = this.elapsedTime;
                final MainHome mainHome2 = downloadCallback.home;
                TextView textView2 = (TextView) mainHome2.findViewById(R.id.download_progress_text);
                ProgressBar progressBar4 = (ProgressBar) mainHome2.findViewById(R.id.progress_bar);
                LinearLayout linearLayout2 = (LinearLayout) mainHome2.findViewById(R.id.LinearProgress);
                if (progressBar4 != null && linearLayout2 != null) {
                    progressBar4.setVisibility( View.VISIBLE);
                    linearLayout2.setVisibility( View.VISIBLE);
                    progressBar4.setProgress((int) progress1);
                }
                if (textView2 != null) {
                    textView2.setVisibility( View.VISIBLE);
                    textView2.setText(String.format(StringDecoder.decode( "", ""), progress1, MainHome.formatFileSizeUs(mainHome2, downloaded1), MainHome.formatFileSizeUs(mainHome2, total1), MainHome.formatFileSizeDefault(mainHome2, elapsedTime1)));
                    return;
                }
                return;
            case 2:
                final DownloadCallback downloadCallback2 = (DownloadCallback) this.source;
                float progress2 = this.progress;
                int downloaded2 = this.downloaded;
                int total2 = this.total;
                long elapsedTime2 = this.elapsedTime;
                final MainHome mainHome3 = downloadCallback2.home;
                TextView tvProgressPercent = (TextView) mainHome3.findViewById(R.id.download_progress_text);
                ProgressBar progressFill = (ProgressBar) mainHome3.findViewById(R.id.progress_bar);
                LinearLayout progressContainer = (LinearLayout) mainHome3.findViewById(R.id.LinearProgress);
                if (progressFill != null && progressContainer != null) {
                    progressFill.setVisibility( View.VISIBLE);
                    progressContainer.setVisibility( View.VISIBLE);
                    progressFill.setProgress((int) progress2);
                }
                if (tvProgressPercent != null) {
                    tvProgressPercent.setVisibility( View.VISIBLE);
                    tvProgressPercent.setText(String.format(StringDecoder.decode( "", ""), progress2, MainHome.formatFileSizeUs(mainHome3, downloaded2), MainHome.formatFileSizeUs(mainHome3, total2), MainHome.formatFileSizeDefault(mainHome3, elapsedTime2)));
                    return;
                }
                return;
            case 3:
                final DownloadCallback downloadCallback3 = (DownloadCallback) this.source;
                float progress3 = this.progress;
                int downloaded3 = this.downloaded;
                int total3 = this.total;
                long elapsedTime3 = this.elapsedTime;
                final MainHome mainHome4 = downloadCallback3.home;
                TextView textView4 = (TextView) mainHome4.findViewById(R.id.download_progress_text);
                ProgressBar progressBar7 = (ProgressBar) mainHome4.findViewById(R.id.progress_bar);
                LinearLayout linearLayout3 = (LinearLayout) mainHome4.findViewById(R.id.LinearProgress);
                if (progressBar7 != null && linearLayout3 != null) {
                    progressBar7.setVisibility( View.VISIBLE);
                    linearLayout3.setVisibility( View.VISIBLE);
                    progressBar7.setProgress((int) progress3);
                }
                if (textView4 != null) {
                    textView4.setVisibility( View.VISIBLE);
                    textView4.setText(String.format(StringDecoder.decode( "", ""), progress3, MainHome.formatFileSizeUs(mainHome4, downloaded3), MainHome.formatFileSizeUs(mainHome4, total3), MainHome.formatFileSizeDefault(mainHome4, elapsedTime3)));
                    return;
                }
                return;
            default:
                final DownloadCallback downloadCallback5 = (DownloadCallback) this.source;
                float progress5 = this.progress;
                int downloaded5 = this.downloaded;
                int total5 = this.total;
                long elapsedTime5 = this.elapsedTime;
                final MainHome mainHome6 = downloadCallback5.home;
                TextView textView6 = (TextView) mainHome6.findViewById(R.id.download_progress_text);
                ProgressBar progressBar12 = (ProgressBar) mainHome6.findViewById(R.id.progress_bar);
                LinearLayout linearLayout5 = (LinearLayout) mainHome6.findViewById(R.id.LinearProgress);
                if (progressBar12 != null && linearLayout5 != null) {
                    progressBar12.setVisibility( View.VISIBLE);
                    linearLayout5.setVisibility( View.VISIBLE);
                    progressBar12.setProgress((int) progress5);
                }
                if (textView6 != null) {
                    textView6.setVisibility( View.VISIBLE);
                    textView6.setText(String.format(StringDecoder.decode( "", ""), progress5, MainHome.formatFileSizeUs(mainHome6, downloaded5), MainHome.formatFileSizeUs(mainHome6, total5), MainHome.formatFileSizeDefault(mainHome6, elapsedTime5)));
                    return;
                }
                return;
        }
    }
}
