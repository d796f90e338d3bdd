/*
 * Handles button clicks on Splash dialogs, with the mode chosen at construction deciding the
 * action: modes 0 and 2 close the splash activity, mode 1 asks for two runtime permissions, and
 * any other mode opens an activity for this app's package. The clicked button index is ignored, so
 * one listener gives the same result for every button it is attached to.
 */
package com.fenviza.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import nemesis.StringDecoder;

public final class SplashDialogListener implements DialogInterface.OnClickListener {

    public final Splash splash;

    public final int mode;
    public SplashDialogListener(Splash splash, int mode) {
        this.mode = mode;
        this.splash = splash;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                splash.finish();
                break;
            case 1:
                // Request code 1 identifies this request in the activity's permission result
                // callback.
                ActivityCompat.requestPermissions(splash, new String[]{
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                }, 1);
                break;
            case 2:
                splash.finish();
                break;
            default:
                Intent intent = new Intent(StringDecoder.decode("", ""));
                // The URI is built from a decoded scheme and the app's own package name, tying the
                // started activity to this package.
                Uri uri = Uri.fromParts(StringDecoder.decode("", ""), splash.getPackageName(), null);
                intent.setData(uri);
                splash.startActivity(intent);
        }
    }
}
