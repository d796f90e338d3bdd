package com.fenviza.launcher;

import android.content.DialogInterface;
import android.view.WindowManager;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainSettings settings;
    public final String path;

    public DialogClickListener(MainSettings mainSettings, String path, int mode) {
        this.mode = mode;
        this.settings = mainSettings;
        this.path = path;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainSettings mainSettings = this.settings;
        String downloadPath = this.path;
        switch (this.mode) {
            case 0:
                // keep the screen on while the download runs
                mainSettings.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mainSettings.startDataDownload(downloadPath);
                return;
            case 1:
                mainSettings.startDataDownload(downloadPath);
                return;
            case 2:
                mainSettings.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mainSettings.startDataDownloadDefault(downloadPath);
                return;
            default:
                mainSettings.startDataDownloadDefault(downloadPath);
                return;
        }
    }
}
