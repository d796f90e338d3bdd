/*
 * Manages a panel of saved chat shortcuts, mirroring the binds list to a text file with one entry
 * per line and to one on-screen row per entry. The constructor loads the file, seeds three default
 * entries when nothing is found, builds the rows and hides the panel. Adding an entry appends it
 * to the list, rewrites the file and adds a row. Each row's left button sends its text as a chat
 * message and closes the panel, and its right button deletes the entry from list, file and screen.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import nemesis.ConfigSaver;
import nemesis.StringDecoder;
import nemesis.UIViewHelper;

public class ChatBinder {
	
    public Activity activity;
    private LinearLayout binder_layout, binds_cop;
    private Button add_new_bind_btn, close_btn;
    private EditText bind_input;
    /**
     * In-memory copy of the saved entries in file order; loadConfig may replace this object with
     * the list read from disk.
     */
    private List<String> binds = new ArrayList<>();

    public ChatBinder(Activity activity) {
        this.activity = activity;

        binder_layout = this.activity.findViewById(R.id.binderBG);
        binds_cop = this.activity.findViewById(R.id.binds_cop);
        add_new_bind_btn = this.activity.findViewById(R.id.add_new_bind_btn);
        close_btn = this.activity.findViewById(R.id.close_btn);
        bind_input = this.activity.findViewById(R.id.bind_input);

        add_new_bind_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is taken as typed, so an empty field still adds an empty entry and row.
                String newBind = bind_input.getText().toString();
                bind_input.setText("");
                binds.add(newBind);
                // The whole list is rewritten, not just the new line.
                saveBindsToFile(binds);
                ConfigSaver.save();
                ConfigSaver.apply();
                addLinearLayoutWithElements(newBind, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        });
        
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleVisibility();
            }
        });
        
        loadConfig();
        
        ConfigSaver.save();
        UIViewHelper.setViewHidden(binder_layout, true);
    }
    
    /**
     * Builds one row in which the label has layout weight 1, so it takes the width left after the
     * two wrap-content buttons. The final text is captured by both click listeners, tying each row
     * to the entry it was built for.
     */
    private void addLinearLayoutWithElements(final String textViewText, String btnLeftText, String btnRightText) {
        LinearLayout newLinearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, 8, 0, 0);
        newLinearLayout.setPadding(8, 8, 8, 8);
        newLinearLayout.setLayoutParams(layoutParams);
        newLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        newLinearLayout.setBackgroundResource(R.drawable.winroundedgrad2);
	
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        );
        textView.setLayoutParams(textViewParams);
        textView.setText(textViewText);
        textView.setTextColor(Color.WHITE);

        final Button buttonLeft = new Button(activity);
        LinearLayout.LayoutParams buttonLeftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        buttonLeft.setLayoutParams(buttonLeftParams);
        buttonLeft.setTextColor(Color.WHITE);
        buttonLeft.setText(btnLeftText);
        buttonLeft.setBackgroundResource(R.drawable.brp_dialog_button_two);
        
        final Button buttonRight = new Button(activity);
        LinearLayout.LayoutParams buttonRightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        buttonRightParams.setMargins(0, 0, 8, 0);
        buttonRight.setLayoutParams(buttonRightParams);
        buttonRight.setText(btnRightText);
        buttonRight.setTextColor(Color.WHITE);
        buttonRight.setBackgroundResource(R.drawable.button_br_red);

        newLinearLayout.addView(textView);
        newLinearLayout.addView(buttonLeft);
        newLinearLayout.addView(buttonRight);
        binds_cop.addView(newLinearLayout);

        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the stored text unchanged, then hides the panel.
                NvEventQueueActivity.sendChatMessageStr(textViewText);
                bind_input.setText("");
                toggleVisibility();
            }
        });
        
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove drops only the first equal string, so with two identical entries,
                // deleting either row removes one entry and the saved count drops by one.
                removeBindByText(textViewText);
                binds_cop.removeView(newLinearLayout);
            }
        });
    }
    
    private void removeBindByText(String text) {
        binds.remove(text);
        saveBindsToFile(binds);
        ConfigSaver.save();
    }
	
    /**
     * Truncates and rewrites the file from the given list, creating its directory first if
     * missing, using the platform default charset. Each entry ends with a newline, so an entry
     * holding a line break reloads as several entries. An IOException is only printed, leaving the
     * file out of step with the in-memory list.
     */
    private void saveBindsToFile(List<String> binder) {
        File directory = new File(StringDecoder.decode("", ""));
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, StringDecoder.decode("", ""));

        try {
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos);

            for (String item : binder) {
                writer.write(item + "\n");
            }

            writer.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when the file does not exist; on a read error, the lines read so far
     * are returned.
     */
    private List<String> loadBindsFromFile() {
        List<String> lines = new ArrayList<>();
        File directory = new File(StringDecoder.decode("", ""));
        File file = new File(directory, StringDecoder.decode("", ""));

        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    lines.add(line);
                }

                bufferedReader.close();
                inputStreamReader.close();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return lines;
    }
    
	private void loadConfig() {
        // binds starts empty, so at construction the file is always read.
        if (binds.isEmpty()) {
            binds = loadBindsFromFile();
        }

        // If the file yielded nothing, three default entries are added and saved before any rows
        // are built.
        if (binds.isEmpty()) {
            binds.add(StringDecoder.decode("", ""));
            binds.add(StringDecoder.decode("", ""));
            binds.add(StringDecoder.decode("", ""));
            saveBindsToFile(binds);
            ConfigSaver.save();
        }

        for (String bind : binds) {
            addLinearLayoutWithElements(bind, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    public void ShowBinder() {
        UIViewHelper.showView(binder_layout);
        binder_layout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Only hides the panel and never shows it; ShowBinder is what brings it back.
     */
    public void toggleVisibility() {
        UIViewHelper.setViewHidden(binder_layout, true);
        binder_layout.setVisibility(View.GONE);
        ConfigSaver.save();
    }
	
}
