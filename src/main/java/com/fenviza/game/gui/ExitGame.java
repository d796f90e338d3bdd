/*
 * Builds and shows a two-button confirmation dialog as soon as it is constructed: the positive
 * button calls Dead.killA and the negative button only dismisses the dialog.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenviza.game.core.Dead;

import nemesis.StringDecoder;

public class ExitGame {
	
    private Activity mActivity;
    private AlertDialog alertDialog;

    public ExitGame(Activity activity) {
		
		mActivity = activity;
		
		// Posting to the UI thread lets the constructor run from any thread, since Android dialogs
		// must be shown on the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // Made non-cancelable, so back press or an outside tap cannot close it and one of
                // the two buttons must be used.
                new AlertDialog.Builder(mActivity)
					.setMessage(StringDecoder.decode("", ""))
					.setPositiveButton(StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Dead.killA();
						}
					})
					.setNegativeButton(StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					})
					.setCancelable(false)
					.show();
			}
		});
		
    }
    
    public void iniciar() {
    	System.out.println(StringDecoder.decode("", ""));
	}
    
}
