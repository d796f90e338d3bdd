/*
 * Updates the download progress views of the activity reached through a DownloadCallback with one
 * snapshot of percentage, sizes and speed. Every kind value does the same work: it shows the
 * progress bar and its container, sets the bar to the truncated percentage, then shows a text line
 * filled from a format string. The object is immutable, so each progress report needs a new
 * instance posted to the thread that owns the views.
 */
package com.fenviza.launcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenviza.game.R;
import com.liulishuo.filedownloader.FileDownloadListener;

import nemesis.StringDecoder;

/**
 * The values are captured at construction, so the views show the state from when the runnable was
 * created, not from when it runs.
 */
public final class ProgressTextRunnable implements Runnable {

    /**
     * Picks a case in run, but every case performs identical steps, so any int behaves the same.
     */
    public final int kind;
    /**
     * Declared as a FileDownloadListener, but run casts it to DownloadCallback, so any other
     * listener type throws ClassCastException.
     */
    public final FileDownloadListener source;
    /**
     * Passed to the format as a float but truncated to an int for the bar, so 42.9 moves the bar
     * to 42.
     */
    public final float progress;
    /**
     * Downloaded and total byte counts are held as int and both go through
     * MainHome.formatFileSizeUs.
     */
    public final int downloaded;
    public final int total;
    /**
     * Formatted through MainHome.formatFileSizeDefault, a different formatter from the one used
     * for the two sizes.
     */
    public final long bytesPerSecond;

    /**
     * Kind is the last argument; the caller chooses it, but run does not depend on its value.
     */
    public ProgressTextRunnable(FileDownloadListener source, float progress, int downloaded, int total, long bytesPerSecond, int kind) {
        this.kind = kind;
        this.source = source;
        this.progress = progress;
        this.downloaded = downloaded;
        this.total = total;
        this.bytesPerSecond = bytesPerSecond;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainHome mainHome = ((DownloadCallback) this.source).home;
                TextView progressText = mainHome.findViewById(R.id.download_progress_text);
                ProgressBar progressBar = mainHome.findViewById(R.id.progress_bar);
                LinearLayout progressLayout = mainHome.findViewById(R.id.LinearProgress);
                // The bar and its container are shown only when both are found, so a layout
                // missing either one leaves both untouched.
                if (progressBar != null && progressLayout != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    // The cast drops the fraction: a progress of 57.8 shows as 57 on a bar with
                    // the default maximum of 100.
                    progressBar.setProgress((int) this.progress);
                }
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                    // The format string receives four arguments in this order: the float
                    // percentage, the downloaded size, the total size and the speed. Its
                    // placeholders must match those types and that order, or String.format throws
                    // an IllegalFormatException.
                    progressText.setText(String.format(StringDecoder.decode("", ""), this.progress, MainHome.formatFileSizeUs(mainHome, this.downloaded), MainHome.formatFileSizeUs(mainHome, this.total), MainHome.formatFileSizeDefault(mainHome, this.bytesPerSecond)));
                    // Both returns leave run, so a missing text view skips only the text update,
                    // after the bar has already been handled.
                    return;
                }
                return;
            }
            case 1: {
                MainHome mainHome = ((DownloadCallback) this.source).home;
                TextView progressText = mainHome.findViewById(R.id.download_progress_text);
                ProgressBar progressBar = mainHome.findViewById(R.id.progress_bar);
                LinearLayout progressLayout = mainHome.findViewById(R.id.LinearProgress);
                if (progressBar != null && progressLayout != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    // Same truncation as in case 0: 99.6 shows as 99, so the bar reaches 100 only
                    // when progress is at least 100.
                    progressBar.setProgress((int) this.progress);
                }
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(String.format(StringDecoder.decode("", ""), this.progress, MainHome.formatFileSizeUs(mainHome, this.downloaded), MainHome.formatFileSizeUs(mainHome, this.total), MainHome.formatFileSizeDefault(mainHome, this.bytesPerSecond)));
                    return;
                }
                return;
            }
            case 2: {
                MainHome mainHome = ((DownloadCallback) this.source).home;
                TextView progressText = mainHome.findViewById(R.id.download_progress_text);
                ProgressBar progressBar = mainHome.findViewById(R.id.progress_bar);
                LinearLayout progressLayout = mainHome.findViewById(R.id.LinearProgress);
                if (progressBar != null && progressLayout != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) this.progress);
                }
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(String.format(StringDecoder.decode("", ""), this.progress, MainHome.formatFileSizeUs(mainHome, this.downloaded), MainHome.formatFileSizeUs(mainHome, this.total), MainHome.formatFileSizeDefault(mainHome, this.bytesPerSecond)));
                    return;
                }
                return;
            }
            case 3: {
                MainHome mainHome = ((DownloadCallback) this.source).home;
                TextView progressText = mainHome.findViewById(R.id.download_progress_text);
                ProgressBar progressBar = mainHome.findViewById(R.id.progress_bar);
                LinearLayout progressLayout = mainHome.findViewById(R.id.LinearProgress);
                if (progressBar != null && progressLayout != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) this.progress);
                }
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(String.format(StringDecoder.decode("", ""), this.progress, MainHome.formatFileSizeUs(mainHome, this.downloaded), MainHome.formatFileSizeUs(mainHome, this.total), MainHome.formatFileSizeDefault(mainHome, this.bytesPerSecond)));
                    return;
                }
                return;
            }
            // The default branch repeats case 0 as well, so kinds above 3 and negative kinds still
            // update the views.
            default: {
                MainHome mainHome = ((DownloadCallback) this.source).home;
                TextView progressText = mainHome.findViewById(R.id.download_progress_text);
                ProgressBar progressBar = mainHome.findViewById(R.id.progress_bar);
                LinearLayout progressLayout = mainHome.findViewById(R.id.LinearProgress);
                if (progressBar != null && progressLayout != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) this.progress);
                }
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(String.format(StringDecoder.decode("", ""), this.progress, MainHome.formatFileSizeUs(mainHome, this.downloaded), MainHome.formatFileSizeUs(mainHome, this.total), MainHome.formatFileSizeDefault(mainHome, this.bytesPerSecond)));
                    return;
                }
                return;
            }
        }
    }
}
