/*
 * Shows the microphone settings: volume, an on/off box, a device check box and an input device
 * list, filled from native getters when the view is created. The listeners receive the fragment,
 * and changes reach native code through the public setters. Because the listeners are attached
 * before the loaded values are applied, applying those values can also invoke them.
 */
package com.fenviza.game.gui.voice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.fenviza.game.R;

import java.util.List;

import nemesis.InputDeviceSelectedListener;
import nemesis.MicrophoneCheckChangeListener;
import nemesis.SeekBarChangeListener;

public class MicrophoneFragmentVoice
        extends Fragment {

    public SeekBar microphoneVolumeSeekBar;
    public Spinner inputDeviceSpinner;

    public CheckBox microphoneCheckBox;
    public CheckBox deviceCheckBox;
    public List deviceNames;



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voice_menu_mic, container, false);

        microphoneVolumeSeekBar = (SeekBar) view.findViewById(R.id.seekbar_microphone_volume);
        inputDeviceSpinner = (Spinner) view.findViewById(R.id.spinner_input_device);
        microphoneCheckBox = (CheckBox) view.findViewById(R.id.checkbox_microphone);
        deviceCheckBox = (CheckBox) view.findViewById(R.id.checkbox_device_check);


        // The seek-bar listener is tagged 1 here and 0 on the general screen. The two check boxes
        // use tags 0 and 1 of one listener class.
        microphoneVolumeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 1));
        microphoneCheckBox.setOnCheckedChangeListener(new MicrophoneCheckChangeListener(this, 0));
        inputDeviceSpinner.setOnItemSelectedListener(new InputDeviceSelectedListener(this));
        deviceCheckBox.setOnCheckedChangeListener(new MicrophoneCheckChangeListener(this, 1));

        // The device check box is never set from native state and keeps its layout value.
        int microVolume = getMicroVolume();
        int microDevice = getMicroDevice();
        boolean microEnable = isMicroEnabled();

        microphoneVolumeSeekBar.setProgress(microVolume);
        microphoneCheckBox.setChecked(microEnable);

        // The stored device number is used directly as a zero-based position in this list, so
        // device 2 selects the third name.
        deviceNames = getDeviceNamesList();
        ArrayAdapter adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item, deviceNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Применяем адаптер к элементу spinner_input_device
        inputDeviceSpinner.setAdapter(adapter);
        inputDeviceSpinner.setSelection(microDevice);

        return view;
    }

    public native int getMicroVolume();
    public native int getMicroDevice();
    public native boolean isMicroEnabled();

    public native void setMicroVolume(int volume);
    public native void setCheckDeviceEnabled(boolean isEnabled);
    public native void setMicroDevice(int deviceId);
    public native void setMicroEnable(boolean isEnabled);

    private native List<String> getDeviceNamesList();

}
