/*
 * Receives the finished-download event from the EventSource. It moves the event to MainHome's UI
 * thread by posting a DownloadCallbackRunnable with the status, the error and the retry callback.
 */
package com.fenviza.launcher;

import nemesis.EventSource;
import nemesis.ResultCallback;

/**
 * Listener of the APK self-update download ({@link MainHome#installFromFile}).
 */
public final class DownloadEventListener implements EventSource.Listener {
    public final MainHome home;

    public DownloadEventListener(MainHome mainHome) {
        this.home = mainHome;
    }

    @Override // nemesis.EventSource.Listener
    public final void onDownloadFinished(int status, Exception error, ResultCallback callback) {
        this.home.runOnUiThread(new DownloadCallbackRunnable(this, status, error, callback));
    }
}
