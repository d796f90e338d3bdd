/*
 * Saves a switch's checked state as an integer setting through the settings activity: 1 when
 * checked, 0 when not.
 */
package com.fenviza.launcher;

import android.widget.CompoundButton;

import nemesis.StringDecoder;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final MainSettings settings;

    public SettingsToggleListener(MainSettings mainSettings, int mode) {
        this.mode = mode;
        this.settings = mainSettings;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.settings.writeIntSetting(isChecked ? 1 : 0, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }
}
