/*
 * On every progress change, finds the fragment hosting the seek bar and, if it is a
 * GeneralFragmentVoice, makes it save its settings.
 */
package nemesis;

import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenviza.game.gui.voice.GeneralFragmentVoice;

// microphone button scale slider: the engine has no setter for it, so the new scale is kept in the voice ini
public final class ScaleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // findFragment throws IllegalStateException when the bar is not inside a fragment, and any
        // other fragment type is ignored. fromUser is not checked, so programmatic progress
        // changes also save.
        Fragment fragment = FragmentManager.findFragment(seekBar);
        if (fragment instanceof GeneralFragmentVoice) {
            ((GeneralFragmentVoice) fragment).saveSettings();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
