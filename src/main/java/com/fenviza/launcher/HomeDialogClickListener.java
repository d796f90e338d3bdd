/*
 * Handles MainHome dialog buttons. Kinds 0 to 3 start a download using the string payload, and any
 * other kind saves a password typed into the EditText payload. Kinds 0 and 2 also set
 * FLAG_KEEP_SCREEN_ON so the display stays awake during the download, while kinds 1 and 3 start
 * the same downloads without it.
 */
package com.fenviza.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import nemesis.StringDecoder;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainHome home;
    /**
     * The type depends on kind: a String for the downloads and an EditText otherwise.
     */
    public final Object payload;

    public HomeDialogClickListener(MainHome home, Object payload, int kind) {
        this.kind = kind;
        this.home = home;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object payload = this.payload;
        MainHome mainHome = this.home;
        switch (this.kind) {
            case 0:
                mainHome.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mainHome.startGpuSpecificDownload((String) payload);
                return;
            case 1:
                mainHome.startGpuSpecificDownload((String) payload);
                return;
            case 2:
                mainHome.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mainHome.startGpuDefaultDownload((String) payload);
                return;
            case 3:
                mainHome.startGpuDefaultDownload((String) payload);
                return;
            default:
                EditText passwordInput = (EditText) payload;
                // Surrounding whitespace is trimmed, so "  abc " is stored as "abc", and a blank
                // input closes the dialog without saving or showing a toast.
                String password = passwordInput.getText().toString().trim();
                if (!password.isEmpty()) {
                    SharedPreferences sharedPreferences = mainHome.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                    // The saved key is a fixed prefix joined to this stored address, which gives
                    // each address its own password entry; with no stored address, nothing is
                    // written and a different toast appears.
                    String address = sharedPreferences.getString(StringDecoder.decode("", ""), null);
                    if (address != null) {
                        // apply() updates memory at once and writes to disk in the background.
                        sharedPreferences.edit().putString(StringDecoder.decode("", "").concat(address), password).apply();
                        Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
