/*
 * Dialog button listener that finishes the Activity held by a SecurityChecker, whatever button was
 * pressed. Kinds 0 and 1 write a debug log entry first, and the remaining kinds finish without
 * logging.
 */
package com.fenviza.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import nemesis.StringDecoder;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SecurityChecker host;

    public FinishOnClickListener(SecurityChecker host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity;
        switch (this.kind) {
            case 0:
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Read from the host on each click, so this finishes whichever Activity the host
                // holds at that moment.
                activity = this.host.activity;
                activity.finish();
                return;
            case 1:
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                activity = this.host.activity;
                activity.finish();
                return;
            case 2:
                activity = this.host.activity;
                activity.finish();
                return;
            default:
                activity = this.host.activity;
                activity.finish();
                return;
        }
    }
}
