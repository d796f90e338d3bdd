/*
 * Saves the typed player name into the game's ini when the keyboard's Done action fires, but only
 * after MainHome accepts the name.
 */
package com.fenviza.launcher;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import nemesis.StringDecoder;

import org.ini4j.Wini;

public final class IniSaveActionListener implements TextView.OnEditorActionListener {
    public final MainHome home;

    public IniSaveActionListener(MainHome mainHome, int mode) {
        this.home = mainHome;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other IME actions return false, so their default handling goes on.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        MainHome mainHome = this.home;
        // An invalid name returns true, marking the action handled. The default Done handling is
        // skipped and the field keeps its focus.
        if (!mainHome.isUsernameValid()) {
            return true;
        }
        // the name is kept in the game's ini, where checkAndStartDownloads reads it back
        try {
            Wini wini = new Wini(new File(mainHome.paths[0]));
            wini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), textView.getText().toString());
            wini.store();
        } catch (IOException e) {
            Log.e("MainHome", "could not save the name", e);
        }
        textView.clearFocus();
        // Returning false lets the default Done handling, such as hiding the keyboard, run after
        // the save.
        return false;
    }
}
