/*
 * Handles a dialog button by starting one of two download paths on the settings activity for the
 * stored GPU model string. The mode picks the path and also decides whether the window gets the
 * keep-screen-on flag before the download call.
 */
package com.fenviza.launcher;

import android.content.DialogInterface;
import android.view.WindowManager;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Modes 0 and 2 add the keep-screen-on flag, while 1 and any other value do not. Modes 0 and 1
     * call startDataDownload, and 2 and the rest call startDataDownloadDefault.
     */
    public final int mode;
    public final MainSettings settings;
    public final String gpuModel;

    public DialogClickListener(MainSettings settings, String gpuModel, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.gpuModel = gpuModel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainSettings mainSettings = this.settings;
        String gpuModel = this.gpuModel;
        switch (this.mode) {
            case 0:
                // keep the screen on while the download runs
                mainSettings.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mainSettings.startDataDownload(gpuModel);
                return;
            case 1:
                mainSettings.startDataDownload(gpuModel);
                return;
            case 2:
                mainSettings.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mainSettings.startDataDownloadDefault(gpuModel);
                return;
            default:
                mainSettings.startDataDownloadDefault(gpuModel);
                return;
        }
    }
}
