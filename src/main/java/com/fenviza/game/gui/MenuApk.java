/*
 * Builds a settings dialog whose switches, spinners and seek bars start from values in an INI
 * file, and on each change push the new value to the running game through static
 * NvEventQueueActivity setters before writing it back to that file. onCreateView reads each stored
 * value through getSetting, getSetting2, getFontSize or getLineConte and positions each widget.
 * Only after that does it attach the widget's listener. All persistence goes through ini4j's Wini,
 * which reads and rewrites the whole file on each access, and no setting is cached in a field.
 */
package com.fenviza.game.gui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nemesis.LogMessageBuilder;
import nemesis.StringDecoder;

import org.ini4j.Wini;

/**
 * Holds no instance fields; widget references live only in onCreateView's locals and in the
 * listener closures that capture them.
 */
public class MenuApk extends DialogFragment {

    /**
     * Path of the INI file that every reader and writer in this class opens; it is fixed once,
     * when the class loads.
     */
    private static final String INI_FILE_PATH = StringDecoder.decode(
        "",
        ""
    );

    /**
     * Directory that loadFontFiles scans for the font files offered in the font-type spinner.
     */
    private static final String FONT_DIR_PATH = StringDecoder.decode(
        "",
        ""
    );

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because a DialogFragment adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.menuapk, container, false);

        // Each boolean switch follows the same pattern: a stored 1 means checked, while any other
        // number or a missing or unparseable value (default 0) means unchecked. The listener is
        // attached after setChecked, so restoring the state does not resend or re-save it.
        SwitchCompat switchAimPC = view.findViewById(R.id.switch_AimPC);
        switchAimPC.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchAimPC.setOnCheckedChangeListener(this::onAimPcChanged);

        SwitchCompat switchBinder = view.findViewById(R.id.switch_Binder);
        switchBinder.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchBinder.setOnCheckedChangeListener(this::onBinderChanged);

        SwitchCompat switchInterative = view.findViewById(R.id.switch_interative);
        switchInterative.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchInterative.setOnCheckedChangeListener(this::onInterativeChanged);

        SwitchCompat switchSensi = view.findViewById(R.id.switch_sensi);
        switchSensi.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchSensi.setOnCheckedChangeListener(this::onSensiChanged);

        SwitchCompat switchTunagem = view.findViewById(R.id.switch_Tunagem);
        switchTunagem.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchTunagem.setOnCheckedChangeListener(this::onTunagemChanged);

        SwitchCompat switchjBl = view.findViewById(R.id.switch_JBL);
        switchjBl.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchjBl.setOnCheckedChangeListener(this::onJblChanged);

        SwitchCompat switchchatTime = view.findViewById(R.id.switch_hora);
        switchchatTime.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchchatTime.setOnCheckedChangeListener(this::onChatTimeChanged);

        SwitchCompat switchchatkill = view.findViewById(R.id.switch_ChatKill);
        switchchatkill.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchchatkill.setOnCheckedChangeListener(this::onChatKillChanged);

        SwitchCompat switchBulletTraces = view.findViewById(R.id.switch_bullet_traces);
        switchBulletTraces.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchBulletTraces.setOnCheckedChangeListener(this::onBulletTracesChanged);

        SwitchCompat switchBulletTracesNoDamage = view.findViewById(R.id.switch_show_bullet_traces_no_damage);
        switchBulletTracesNoDamage.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchBulletTracesNoDamage.setOnCheckedChangeListener(this::onBulletTracesNoDamageChanged);

        SwitchCompat switchDamageCounter = view.findViewById(R.id.switch_damage_counter);
        switchDamageCounter.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchDamageCounter.setOnCheckedChangeListener(this::onDamageInformeChanged);

        // The outline spinner takes its entries from the font_outline_options resource, and its
        // selected position is itself the value sent to the game and stored.
        Spinner spinnerFontOutline = view.findViewById(R.id.spinner_font_outline);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.font_outline_options, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontOutline.setAdapter(adapter);

        // Restores the stored position, or position 2 when nothing is stored.
        spinnerFontOutline.setSelection(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            2));

        spinnerFontOutline.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + position);
                // The native side receives the raw position index, so reordering the resource
                // array changes what existing stored values mean.
                NvEventQueueActivity.setFontOutline(position);
                setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        SeekBar seekBarFontSize = view.findViewById(R.id.seekbar_font_size);
        TextView textFont = view.findViewById(R.id.Valor_font);

        // Seek bar positions map to font sizes 5..35
        int[] fontSizes = new int[31];
        // Index i holds size i + 5, e.g. fontSizes[0] = 5 and fontSizes[30] = 35, and the seek
        // bar's progress is used directly as the index.
        for (int i = 0; i < fontSizes.length; i++) {
            fontSizes[i] = i + 5;
        }

        // A max of 30 makes the progress range 0..30 match the array indices exactly.
        seekBarFontSize.setMax(fontSizes.length - 1);

        float currentFontSize = getFontSize();

        // The stored float is rounded and clamped to 5..35 before it becomes a progress value;
        // e.g. a stored 12.4 rounds to 12 and gives progress 7, and a stored 40 clamps to 35 and
        // gives progress 30.
        int closestIndex = Math.round(currentFontSize);
        if (closestIndex < 5) {
            closestIndex = 5;
        } else if (closestIndex > 35) {
            closestIndex = 35;
        }

        // The listener is not attached yet, so this initial setProgress neither sends nor saves a
        // size.
        seekBarFontSize.setProgress(closestIndex - 5);
        textFont.setText(StringDecoder.decode("", "") + closestIndex);

        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setMax keeps progress within 0..30, so this lookup stays in bounds.
                int fontSize = fontSizes[progress];
                textFont.setText(StringDecoder.decode("", "") + fontSize);
                NvEventQueueActivity.setFontSize(fontSize);
                // Only whole sizes come from here, but the value is saved as a float; getFontSize
                // reads it back with Float.parseFloat.
                saveFontSize(fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        SeekBar seekBarLineconte = view.findViewById(R.id.seekbar_chat_lines);
        TextView quantiaChat = view.findViewById(R.id.quantia_chat);

        // Seek bar positions map to 3..10 chat lines
        int[] chatLineCounts = new int[8];
        // Index i holds i + 3 lines, so progress 0..7 covers 3..10 lines.
        for (int i = 0; i < chatLineCounts.length; i++) {
            chatLineCounts[i] = i + 3;
        }

        seekBarLineconte.setMax(chatLineCounts.length - 1);

        // The stored count becomes a progress value by subtracting 3; e.g. a stored 7 gives
        // progress 4, which maps back to chatLineCounts[4] = 7. With no file or no value,
        // getLineConte returns 3, which is progress 0.
        int currentLine = getLineConte();
        seekBarLineconte.setProgress(currentLine - 3);
        quantiaChat.setText(StringDecoder.decode("", "") + currentLine);

        seekBarLineconte.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int maxLines = chatLineCounts[progress];
                quantiaChat.setText(StringDecoder.decode("", "") + maxLines);
                // The game gets the new count first and the file second, the same order every
                // handler here uses.
                NvEventQueueActivity.setChatLines(maxLines);
                saveLineconte(maxLines);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Spinner entries are bare file names from the font directory, and the list is empty when
        // that directory is absent.
        List<String> fontFilesList = loadFontFiles();
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, fontFilesList);
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinnerFontTypes = view.findViewById(R.id.spinner_font_types);
        spinnerFontTypes.setAdapter(fontAdapter);

        // Looks up the stored font name in the list, using indexOf's exact, case-sensitive string
        // equality.
        int defaultIndex = fontFilesList.indexOf(getSetting2(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")));

        if (defaultIndex != -1) {
            spinnerFontTypes.setSelection(defaultIndex);
        } else {
            // When the stored name is not in the list, falls back to the index of a fixed default
            // name.
            defaultIndex = fontFilesList.indexOf(StringDecoder.decode("", ""));
            spinnerFontTypes.setSelection(defaultIndex);
        }

        spinnerFontTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fontFilesList directly, which is the same list backing the
                // adapter, so the two stay aligned.
                String selectedFont = fontFilesList.get(position);
                NvEventQueueActivity.setFontType(selectedFont);
                // Stores the file name rather than the position, so the choice survives a change
                // in the order of the directory listing.
                setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), selectedFont);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Uses the same stored-1-means-on pattern as the switches above.
        SwitchCompat switchDebugger = view.findViewById(R.id.switch_debugger);
        switchDebugger.setChecked((getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1));
        switchDebugger.setOnCheckedChangeListener(this::onDebuggerChanged);

        SwitchCompat switchBatteryInfo = view.findViewById(R.id.switch_batery);
        switchBatteryInfo.setChecked(getSetting(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            0) == 1);
        switchBatteryInfo.setOnCheckedChangeListener(this::onBatteryInfoChanged);

        return view;
    }

    /**
     * Writes one value as text through String.valueOf, so ints arrive in their decimal form and
     * the switch handlers pass 1 or 0. Each call reads the file, replaces the key and rewrites the
     * whole file. Any failure is only logged together with the key name, and the value then stays
     * unsaved.
     */
    private void setSetting(String section, String key, Object value) {
        File iniFile = new File(INI_FILE_PATH);
        try {
            Wini ini = new Wini(iniFile);
            ini.put(section, key, String.valueOf(value));
            ini.store();
        } catch (Exception e) {
            String tag = StringDecoder.decode("", "");
            StringBuilder message = new StringBuilder();
            LogMessageBuilder.append("", "", message, key);
            Log.e(tag, message.append(StringDecoder.decode("", "")).append(e.getMessage()).toString());
        }
    }

    /**
     * Returns the stored value parsed as an int, or def when the file or key is missing or when
     * reading or parsing throws. For example, a stored "true" fails Integer.parseInt, is logged,
     * and yields def.
     */
    private int getSetting(String section, String key, int def) {
        File iniFile = new File(INI_FILE_PATH);
        if (iniFile.exists()) {
            try {
                Wini ini = new Wini(iniFile);
                String value = ini.get(section, key);
                if (value != null) {
                    return Integer.parseInt(value);
                }
            } catch (Exception e) {
                String tag = StringDecoder.decode("", "");
                StringBuilder message = new StringBuilder();
                LogMessageBuilder.append("", "", message, key);
                Log.e(tag, message.append(StringDecoder.decode("", "")).append(e.getMessage()).toString());
            }
        }
        return def;
    }

    /**
     * Does the same lookup as getSetting but returns the raw string without parsing, so only read
     * or INI-format errors lead to def.
     */
    private String getSetting2(String section, String key, String def) {
        File iniFile = new File(INI_FILE_PATH);
        if (iniFile.exists()) {
            try {
                Wini ini = new Wini(iniFile);
                String value = ini.get(section, key);
                if (value != null) {
                    return value;
                }
            } catch (Exception e) {
                String tag = StringDecoder.decode("", "");
                StringBuilder message = new StringBuilder();
                LogMessageBuilder.append("", "", message, key);
                Log.e(tag, message.append(StringDecoder.decode("", "")).append(e.getMessage()).toString());
            }
        }
        return def;
    }

    /**
     * Collects file names, not paths, of matching files. It returns an empty list when the
     * directory is missing, is not a directory, or cannot be listed, in which last case listFiles
     * returns null.
     */
    private List<String> loadFontFiles() {
        List<String> fontFiles = new ArrayList<>();
        File fontDir = new File(FONT_DIR_PATH);

        if (fontDir.exists() && fontDir.isDirectory()) {
            // File.listFiles makes no promise about order, so the spinner order depends on the
            // file system.
            File[] files = fontDir.listFiles(MenuApk::isFontFile);
            if (files != null) {
                for (File file : files) {
                    fontFiles.add(file.getName());
                }
            }
        }

        return fontFiles;
    }

    /**
     * Acts as the FilenameFilter for loadFontFiles. It accepts a file by the suffix of its name,
     * compared in lower case so mixed-case extensions match, and ignores the directory argument.
     */
    private static boolean isFontFile(File file, String name) {
        return name.toLowerCase().endsWith(StringDecoder.decode("", ""));
    }

    /**
     * Besides applying and saving the flag, opens an AvisoAim dialog on every toggle, both on and
     * off; requireActivity throws if the fragment is detached.
     */
    private void onAimPcChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setAimPC(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
        AvisoAim avisoAim = new AvisoAim();
        avisoAim.show(requireActivity().getSupportFragmentManager(), StringDecoder.decode("", ""));
    }

    /**
     * This handler and every one after it applies the flag to the game first and then stores it as
     * 1 or 0.
     */
    private void onBinderChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setBinder(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onDamageInformeChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setDamageInforme(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onDebuggerChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setDebugger(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onBatteryInfoChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setBatteryInfo(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onInterativeChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setInterative(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onSensiChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setSensi(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onTunagemChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setTunagem(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onJblChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setJBL(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onChatTimeChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setChatTime(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onChatKillChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setChatkill(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onBulletTracesChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setBulletTraces(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    private void onBulletTracesNoDamageChanged(CompoundButton buttonView, boolean isChecked) {
        NvEventQueueActivity.setBulletTracesNoDamage(isChecked);
        setSetting(StringDecoder.decode("", ""), StringDecoder.decode("", ""), isChecked ? 1 : 0);
    }

    /**
     * Reads the chat line count directly rather than through getSetting. A missing file, a missing
     * key (a null passed to parseInt) or a non-numeric value prints the stack trace and yields 3,
     * the smallest count the seek bar offers.
     */
    public int getLineConte() {
        File iniFile = new File(INI_FILE_PATH);
        if (iniFile.exists()) {
            try {
                Wini ini = new Wini(iniFile);
                String chatLinesStr = ini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return Integer.parseInt(chatLinesStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 3;
    }

    /**
     * Returns the stored font size as a float, or 5 when the file or key is missing or the value
     * does not parse. Because of this, onCreateView rounds and clamps whatever comes back.
     */
    public float getFontSize() {
        File iniFile = new File(INI_FILE_PATH);
        if (iniFile.exists()) {
            try {
                Wini ini = new Wini(iniFile);
                String fontSizeStr = ini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return Float.parseFloat(fontSizeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 5;
    }

    /**
     * Unlike setSetting, writes only when the INI file already exists, so with no file the new
     * size reaches the game but is not kept. Only IOException is caught here.
     */
    public void saveFontSize(float fontSize) {
        File iniFile = new File(INI_FILE_PATH);
        if (iniFile.exists()) {
            try {
                Wini ini = new Wini(iniFile);
                ini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), fontSize);
                ini.store();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same rules as saveFontSize: it needs an existing file, stores the count through
     * Wini's typed put, and prints the stack trace on an I/O failure.
     */
    public void saveLineconte(int lineConte) {
        File iniFile = new File(INI_FILE_PATH);
        if (iniFile.exists()) {
            try {
                Wini ini = new Wini(iniFile);
                ini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), lineConte);
                ini.store();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
