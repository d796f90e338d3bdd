/*
 * Builds a one-button AlertDialog with a decoded message and button label. The button's listener
 * is empty, so tapping it only lets the dialog dismiss, which AlertDialog does by default for its
 * buttons.
 */
package com.fenviza.game.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import nemesis.StringDecoder;

public class NotificationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use a Builder class for convenient dialog construction

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // getActivity() supplies the builder's context, and a new dialog is built on every
        // onCreateDialog call.
        builder.setMessage(StringDecoder.decode("",
                ""))
                .setPositiveButton(StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();

    }

}
