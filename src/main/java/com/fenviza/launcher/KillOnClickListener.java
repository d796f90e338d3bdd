/*
 * On any dialog button click, calls Dead.killA, regardless of which dialog or button triggered it.
 */
package com.fenviza.launcher;

import android.content.DialogInterface;

import com.fenviza.game.core.Dead;

public final class KillOnClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Dead.killA();
    }
}
