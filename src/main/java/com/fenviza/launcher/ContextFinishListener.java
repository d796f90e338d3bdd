/*
 * Dialog button listener that finishes the stored context when it is an Activity, whatever button
 * was pressed. Kinds 0 and 1 first print a fixed message to standard output, while kind 2 and
 * every other kind only finish. A context that is not an Activity makes every kind a no-op, apart
 * from the print.
 */
package com.fenviza.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import nemesis.StringDecoder;

public final class ContextFinishListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Held as a plain Context, so the instanceof check at click time decides whether finishing is
     * possible.
     */
    public final Context context;

    public ContextFinishListener(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context;
        switch (this.kind) {
            case 0:
                System.out.println(StringDecoder.decode("", ""));
                context = this.context;
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    return;
                }
                return;
            case 1:
                System.out.println(StringDecoder.decode("", ""));
                context = this.context;
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    return;
                }
                return;
            case 2:
                context = this.context;
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    return;
                }
                return;
            default:
                context = this.context;
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    return;
                }
                return;
        }
    }
}
