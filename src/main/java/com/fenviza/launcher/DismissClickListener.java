/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button index is
 * passed.
 */
package com.fenviza.launcher;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
