package com.fenviza.launcher;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import nemesis.StringDecoder;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainHome home;
    public final Object payload;

    public HomeDialogClickListener(MainHome mainHome, Object obj, int i) {
        this.kind = i;
        this.home = mainHome;
        this.payload = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.payload;
        MainHome mainHome = this.home;
        switch (i2) {
            case 0:
                String str = (String) obj;
                boolean z = MainHome.adsShown;
                mainHome.getWindow().addFlags(128);
                mainHome.startGpuSpecificDownload(str);
                return;
            case 1:
                String str2 = (String) obj;
                boolean z2 = MainHome.adsShown;
                mainHome.startGpuSpecificDownload(str2);
                return;
            case 2:
                String str3 = (String) obj;
                boolean z3 = MainHome.adsShown;
                mainHome.getWindow().addFlags(128);
                mainHome.startGpuDefaultDownload(str3);
                return;
            case 3:
                String str4 = (String) obj;
                boolean z4 = MainHome.adsShown;
                mainHome.startGpuDefaultDownload(str4);
                return;
            default:
                EditText editText = (EditText) obj;
                boolean z5 = MainHome.adsShown;
                String trim = editText.getText().toString().trim();
                if (!trim.isEmpty()) {
                    SharedPreferences sharedPreferences = mainHome.getSharedPreferences(StringDecoder.decode("", ""), 0);
                    String string = sharedPreferences.getString(StringDecoder.decode("", ""), null);
                    if (string != null) {
                        sharedPreferences.edit().putString(StringDecoder.decode("", "").concat(string), trim).apply();
                        Toast.makeText(mainHome, StringDecoder.decode("", ""), 0).show();
                        return;
                    }
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), 0).show();
                    return;
                }
                return;
        }
    }
}
