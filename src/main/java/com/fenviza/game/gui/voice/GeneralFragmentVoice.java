/*
 * Loads the general voice settings from an INI file into the widgets when the view is created, and
 * writes them back in saveSettings. Loading reads flags stored as integers, the volume and a scale
 * value. It then asks native code for the microphone button's position and size, which override
 * the scale and fill the offset bars when all three are valid. Listeners are attached only after
 * loading, so setting the loaded values does not run them. saveSettings reads every widget, so it
 * needs onCreateView to have run first.
 */
package com.fenviza.game.gui.voice;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.fenviza.game.R;

import java.io.File;
import java.io.IOException;

import nemesis.ScaleSeekBarChangeListener;
import nemesis.SeekBarChangeListener;
import nemesis.SoundCheckChangeListener;
import nemesis.StringDecoder;

import org.ini4j.Wini;

public class GeneralFragmentVoice
        extends Fragment {
    /**
     * The config path names the INI file that is read on creation and rewritten by saveSettings.
     */
    public static final String TAG = StringDecoder.decode("", "");
    public static final String CONFIG_PATH = StringDecoder.decode("", "");

    public Switch soundSwitch;
    public SeekBar volumeSeekBar;
    public CheckBox volumeSmoothingCheckBox;
    public CheckBox highPassFilterCheckBox;
    public SeekBar scaleSeekBar;
    public SeekBar offsetXSeekBar;
    public SeekBar offsetYSeekBar;

    static {
        StringDecoder.decode("", "");
    }

    public native void setSoundEnable(boolean enabled);
    public native void setSoundVolume(int volume);
    public native void setSoundBalancer(boolean enabled);
    public native void setSoundFilter(boolean enabled);
    /**
     * The load path treats -1 from any of these three as missing button data.
     */
    public native float getMicrophoneButtonX();
    public native float getMicrophoneButtonY();
    public native float getMicrophoneButtonSize();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voice_menu_geral, container, false);

        soundSwitch = (Switch) view.findViewById(R.id.switch_sound);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.seekbar_volume);
        volumeSmoothingCheckBox = (CheckBox) view.findViewById(R.id.checkbox_volume_smoothing);
        highPassFilterCheckBox = (CheckBox) view.findViewById(R.id.checkbox_high_pass_filter);
        scaleSeekBar = (SeekBar) view.findViewById(R.id.seekbar_scale);
        offsetXSeekBar = (SeekBar) view.findViewById(R.id.seekbar_offset_x);
        offsetYSeekBar = (SeekBar) view.findViewById(R.id.seekbar_offset_y);

        // Загружаем сохранённые настройки
        try {
            Log.e(TAG, StringDecoder.decode("", ""));
            // When the file is missing, none of these defaults reach the widgets, which keep their
            // layout values. x, y and size stay -1 unless native code supplies them.
            boolean isSoundEnabled = false;
            int volumeLevel = 0;
            boolean volumeSmoothingEnabled = false;
            boolean highPassFilterEnabled = false;
            int position = 0;
            float x = -1;
            float y = -1;
            float size = -1;

            File configFile = new File(CONFIG_PATH);
            if(!configFile.exists()) {
                Log.e(TAG, StringDecoder.decode("", ""));
            } else {
                Wini iniFile = new Wini(configFile);

                int isSoundEregId = iniFile.get(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        int.class
                );
                // Only exactly 1 counts as enabled, so a stored 0, 2 or any other value reads as
                // off.
                isSoundEnabled = isSoundEregId == 1;

                volumeLevel = iniFile.get(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        int.class
                );

                int szBalancerId = iniFile.get(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        int.class
                );
                volumeSmoothingEnabled = szBalancerId == 1;

                int szFilterId = iniFile.get(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        int.class
                );
                highPassFilterEnabled = szFilterId == 1;

                position = iniFile.get(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        int.class
                );

                // The native calls are wrapped on their own, so a failure only skips the button
                // data and the flags and volume below are still applied. If the second call
                // throws, x is set but y stays -1, so the later check skips the offsets as well.
                try {
                    x = getMicrophoneButtonX();
                    y = getMicrophoneButtonY();
                    size = getMicrophoneButtonSize();
                    if(x != -1 && y != -1 && size != -1) {
                        offsetXSeekBar.setProgress((int) x);
                        offsetYSeekBar.setProgress((int) y);
                        // The bar holds thousandths of the size, so a size of 0.75 gives progress
                        // 750.
                        scaleSeekBar.setProgress((int) (size * 1000));
                    } else {
                        Log.e(TAG, StringDecoder.decode("", ""));
                    }
                } catch (Exception e) {
                    Log.e(TAG, StringDecoder.decode("", ""),
                            e);
                }

                soundSwitch.setChecked(isSoundEnabled);
                volumeSeekBar.setProgress(volumeLevel);
                volumeSmoothingCheckBox.setChecked(volumeSmoothingEnabled);
                highPassFilterCheckBox.setChecked(highPassFilterEnabled);
                // The scale bar first takes the stored value and is then overwritten by the button
                // size whenever all three button values are valid.
                scaleSeekBar.setProgress(position);
                if(x != -1 && y != -1 && size != -1) {
                    offsetXSeekBar.setProgress((int) x);
                    offsetYSeekBar.setProgress((int) y);
                    scaleSeekBar.setProgress((int) (size * 1000));
                }
            }
        } catch (IOException e) {
            // An I/O failure while opening or reading the file is only logged. Widgets not yet set
            // keep their layout values, and the listeners below are still attached.
            Log.e(TAG, StringDecoder.decode("", ""), e);
        }

        // Устанавливаем обработчики событий
        soundSwitch.setOnCheckedChangeListener(new SoundCheckChangeListener(this, 0));
        // The three check boxes share one listener class, tagged 0 for sound, 1 for smoothing and
        // 2 for the filter.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 0));
        volumeSmoothingCheckBox.setOnCheckedChangeListener(new SoundCheckChangeListener(this, 1));
        highPassFilterCheckBox.setOnCheckedChangeListener(new SoundCheckChangeListener(this, 2));
        scaleSeekBar.setOnSeekBarChangeListener(new ScaleSeekBarChangeListener());

        return view;
    }

    /**
     * Wini loads the existing file, and each put overwrites one key, so entries not written here
     * survive the store.
     */
    public final void saveSettings() {
        File configFile = new File(CONFIG_PATH);
        try {
            // An empty file is created only if none exists, which lets Wini load it on the first
            // save. The boolean result is ignored.
            configFile.createNewFile();
            Wini iniFile = new Wini(configFile);
            iniFile.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    soundSwitch.isChecked() ? 1 : 0
            );
            iniFile.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    volumeSeekBar.getProgress()
            );
            iniFile.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    volumeSmoothingCheckBox.isChecked() ? 1 : 0
            );
            iniFile.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    highPassFilterCheckBox.isChecked() ? 1 : 0
            );
            iniFile.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    scaleSeekBar.getProgress()
            );
            iniFile.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    offsetXSeekBar.getProgress()
            );
            iniFile.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    offsetYSeekBar.getProgress()
            );
            // The scale is written twice, once as raw progress and once here as a fraction.
            // Progress 750 is therefore also stored as 0.75, matching the size that loading
            // multiplies by 1000.
            iniFile.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    scaleSeekBar.getProgress() / 1000f
            );
            // Nothing reaches disk until store runs. An IOException from creating, loading or
            // storing the file is only logged.
            iniFile.store();
        } catch (IOException e) {
            Log.e(TAG, StringDecoder.decode("", ""), e);
        }
    }

}
