/*
 * Routes one voice check toggle to the matching GeneralFragmentVoice setter, picked by the mode
 * fixed at construction, then saves the settings, so every flip is both applied and kept.
 */
package nemesis;

import android.widget.CompoundButton;

import com.fenviza.game.gui.voice.GeneralFragmentVoice;

// voice sound toggles: 0 = sound on/off, 1 = volume smoothing, 2 = high-pass filter; sent to the engine and saved
public final class SoundCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralFragmentVoice fragment;
    public final int mode;

    public SoundCheckChangeListener(GeneralFragmentVoice fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            case 0:
                this.fragment.setSoundEnable(isChecked);
                break;
            case 1:
                this.fragment.setSoundBalancer(isChecked);
                break;
            // Any mode other than 0 or 1 lands here, so an unknown mode drives the filter setter.
            default:
                this.fragment.setSoundFilter(isChecked);
                break;
        }
        this.fragment.saveSettings();
    }
}
