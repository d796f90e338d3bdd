/*
 * Forwards each selection in an adapter view, as its list position, to the microphone fragment's
 * setMicroDevice.
 */
package nemesis;

import android.view.View;
import android.widget.AdapterView;

import com.fenviza.game.gui.voice.MicrophoneFragmentVoice;

// the chosen input device (its position in the engine's device list) sent to the engine
public final class InputDeviceSelectedListener implements AdapterView.OnItemSelectedListener {
    public final MicrophoneFragmentVoice fragment;

    public InputDeviceSelectedListener(MicrophoneFragmentVoice fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.setMicroDevice(position);
    }

    /**
     * A cleared selection sends nothing to the fragment.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
