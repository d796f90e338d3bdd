/*
 * Relays a WebView file-chooser request to a system picker. A caller stores its ValueCallback in
 * the static pendingCallback, which must be set before the result arrives, and starts this
 * activity. The activity launches the picker at once and finishes when it returns. A chosen URI
 * gets a persisted read grant and is delivered as a one-element array; a cancelled pick, missing
 * data or early destruction delivers null. Each delivery clears the callback, so it receives at
 * most one value.
 */
package com.fenviza.game.gui.celular;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;

import nemesis.StringDecoder;

public class FileChooserProxyActivity extends Activity {

    public static ValueCallback pendingCallback;

    private static final int REQUEST_CODE_PICK_FOLDER = 9002;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(StringDecoder.decode("", ""));

        intent.addCategory(StringDecoder.decode("", ""));

        intent.setType(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), true);

        // Asks for read and persistable grants so the returned URI can be persisted below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        startActivityForResult(intent, REQUEST_CODE_PICK_FOLDER);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and the activity stays open.
        if (requestCode != REQUEST_CODE_PICK_FOLDER) return;

        Uri folderUri = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            folderUri = data.getData();
            if (folderUri != null) {
                try {
                    // A failure to persist the grant is swallowed; the URI is still delivered for
                    // immediate use.
                    getContentResolver().takePersistableUriPermission(folderUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Throwable ignored) {
                }
            }
        }

        if (pendingCallback != null) {
            Uri[] res = folderUri == null ? null : new Uri[]{folderUri};
            pendingCallback.onReceiveValue(res);
            pendingCallback = null;
        }

        // finish() leads to onDestroy, where the callback is already null, so no second null is
        // sent.
        finish();
    }

    @Override
    public final void onDestroy() {
        // Covers the activity closing without a result: the waiting page still gets an answer,
        // null.
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue(null);
            pendingCallback = null;
        }
        super.onDestroy();
    }
}
