/*
 * Stand-in for the media player library's audio capabilities, read from an HDMI audio-plug
 * broadcast: whether a device is plugged and the encodings it takes.
 */
package nemesis;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public final class DeviceState {
    private final boolean plugged;
    private final int[] encodings;

    private DeviceState(boolean plugged, int[] encodings) {
        this.plugged = plugged;
        this.encodings = encodings;
    }

    public static DeviceState fromBroadcast(Context context, Intent intent) {
        boolean plugged = intent != null && intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1;
        // The unplugged case gives null encodings here, and the context is not read; the media
        // player library instead gives its default PCM capabilities in that case.
        return new DeviceState(plugged, plugged ? intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS) : null);
    }
}
