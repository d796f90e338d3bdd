/*
 * Handles a tap on a server list entry: it shows the chosen server alone in the home grid, saves
 * its list index to the INI file at paths[0] and its address to shared preferences, then closes
 * the list dialog. When the entry's online flag is set, it first opens a password dialog whose
 * confirm button goes to HomeDialogClickListener with mode 4.
 */
package com.fenviza.launcher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fenviza.game.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import nemesis.StringDecoder;

import org.ini4j.Wini;

public final class ServerItemClickListener implements AdapterView.OnItemClickListener {
    public final MainHome home;
    public final Dialog dialog;

    public ServerItemClickListener(MainHome mainHome, Dialog dialog) {
        this.home = mainHome;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ServerInfo serverInfo = (ServerInfo) adapterView.getItemAtPosition(position);
        boolean online = serverInfo.online;
        MainHome mainHome = this.home;
        // No return follows the dialog, so the save steps below also run for online servers while
        // the password dialog stays open.
        if (online) {
            MainHome.initialized = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(mainHome);
            View passwordView = mainHome.getLayoutInflater().inflate(R.layout.servidor_trancado, null);
            EditText passwordInput = passwordView.findViewById(R.id.edit_password);
            builder.setView(passwordView).setTitle(StringDecoder.decode("", "")).setPositiveButton(StringDecoder.decode("", ""), new HomeDialogClickListener(mainHome, passwordInput, 4)).setNegativeButton(StringDecoder.decode("", ""), new DismissClickListener()).create().show();
        }
        String address = serverInfo.address;
        ServerListAdapter serverListAdapter = new ServerListAdapter(mainHome, new ArrayList(Collections.singletonList(serverInfo)));
        mainHome.newsGrid.setAdapter(serverListAdapter);
        // indexOf gives -1 when the entry is absent from entries, and that -1 is written as is.
        int indexOf = mainHome.entries.indexOf(serverInfo);
        try {
            File file = new File(mainHome.paths[0]);
            // Wini reads the file when it is constructed, so an empty file is created first if
            // none exists.
            if (!file.exists()) {
                file.createNewFile();
            }
            Wini wini = new Wini(file);
            wini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), Integer.valueOf(indexOf));
            wini.store();
            mainHome.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE).edit().putString(StringDecoder.decode("", ""), address).apply();
            mainHome.loading = true;
            mainHome.markIniFlag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            File iniFile = new File(mainHome.paths[0]);
            if (iniFile.exists()) {
                new Wini(iniFile).get(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
