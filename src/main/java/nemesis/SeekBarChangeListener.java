/*
 * Writes a slider's progress straight to the voice fragment on every change, whether the user or
 * code made it. mode decides which fragment type and which setter are used.
 */
package nemesis;

import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.fenviza.game.gui.voice.GeneralFragmentVoice;
import com.fenviza.game.gui.voice.MicrophoneFragmentVoice;

// voice volume sliders: 0 = sound volume (GeneralFragmentVoice, saved in its ini), 1 = microphone volume
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Fragment fragment;
    public final int mode;

    public SeekBarChangeListener(Fragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Mode 0 casts to GeneralFragmentVoice and also saves settings on each step. Any other
        // mode casts to MicrophoneFragmentVoice. A fragment of the wrong type for its mode throws
        // ClassCastException.
        if (this.mode == 0) {
            GeneralFragmentVoice general = (GeneralFragmentVoice) this.fragment;
            general.setSoundVolume(progress);
            general.saveSettings();
        } else {
            ((MicrophoneFragmentVoice) this.fragment).setMicroVolume(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
