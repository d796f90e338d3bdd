/*
 * Holds a ResultCallback and calls its retry when run. The kind and listener passed to the
 * constructor are not kept.
 */
package com.fenviza.launcher;

import nemesis.ResultCallback;

/**
 * Runs after a delay; kind 4 (the only one) tries the failed APK download again.
 */
public final class DelayedRunnable implements Runnable {
    public final ResultCallback callback;

    public DelayedRunnable(int kind, DownloadEventListener listener, ResultCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.retry();
    }
}
