/*
 * Routes one compound button's checked state to the microphone fragment, picking the setter by the
 * mode fixed at construction.
 */
package nemesis;

import android.widget.CompoundButton;

import com.fenviza.game.gui.voice.MicrophoneFragmentVoice;

// microphone toggles sent to the engine: 0 = microphone on/off, 1 = input device check
public final class MicrophoneCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MicrophoneFragmentVoice fragment;
    public final int mode;

    public MicrophoneCheckChangeListener(MicrophoneFragmentVoice fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only mode 0 reaches setMicroEnable. Every other value, not just 1, goes to
        // setCheckDeviceEnabled.
        if (this.mode == 0) {
            this.fragment.setMicroEnable(isChecked);
        } else {
            this.fragment.setCheckDeviceEnabled(isChecked);
        }
    }
}
