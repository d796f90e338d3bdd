/*
 * Shows a one-button alert whose message and button label come from StringDecoder.decode; the
 * button's listener does nothing, so a tap only closes the dialog through AlertDialog's default
 * dismiss on button click.
 */
package com.fenviza.game.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import nemesis.StringDecoder;

public class AvisoAim extends DialogFragment {
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The hosting Activity from getActivity() is the builder's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
        	.setMessage(StringDecoder.decode(
        			            "",""))
            .setPositiveButton(StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        
        return builder.create();
    }
    
}
