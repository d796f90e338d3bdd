/*
 * Routes view clicks to one of eight behaviors chosen by the kind given at construction, casting
 * the shared target to the type that kind expects, so the target and kind must match or onClick
 * throws ClassCastException. The behaviors are dismissing a popup, sharing files from the app's
 * external files directory, sending a chat string to the native event queue, clearing or masking
 * an input, running a delegate, and closing a category panel. ResponseHandler builds kind 0 with
 * the popup it shows, which ties that popup's close button to this listener.
 */
package com.fenviza.launcher;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nvidia.devtech.NvEventQueueActivity;

import java.io.File;
import java.util.ArrayList;

import nemesis.CategoryPanel;
import nemesis.ClearTextDelegate;
import nemesis.IconClickDelegate;
import nemesis.PanelManager;
import nemesis.PasswordToggleDelegate;
import nemesis.StringDecoder;
import nemesis.ThrowingAction;

public final class ClickActions implements View.OnClickListener {
    /**
     * Selects the switch branch, and any value outside 0 to 6 falls through to the password
     * toggle.
     */
    public final int kind;
    public final Object target;

    public ClickActions(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((PopupWindow) obj).dismiss();
                return;
            case 1:
                // While a download is running, sharing is refused: the toast shows and nothing
                // else happens.
                MainSettings mainSettings = (MainSettings) obj;
                if (mainSettings.isDownloadInProgress()) {
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] fileNames = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
                String logTag = StringDecoder.decode("", "");
                ArrayList<Uri> uris = new ArrayList<>();
                for (String fileName : fileNames) {
                    // Each name is resolved inside getExternalFilesDir(null), and a missing file
                    // is logged and skipped rather than stopping the whole share.
                    File file = new File(mainSettings.getExternalFilesDir(null), fileName);
                    String absolutePath = file.getAbsolutePath();
                    if (file.exists()) {
                        Log.d(logTag, StringDecoder.decode("", "") + absolutePath);
                        // The authority is the package name plus a fixed suffix, and getUriForFile
                        // throws unless a FileProvider with that authority is declared.
                        uris.add(FileProvider.getUriForFile(mainSettings, mainSettings.getPackageName() + StringDecoder.decode("", ""), file));
                    } else {
                        Log.w(logTag, StringDecoder.decode("", "") + absolutePath);
                    }
                }
                // With none of the three files present, no chooser opens; with two present, the
                // share goes ahead with two URIs.
                if (uris.isEmpty()) {
                    Log.w(logTag, StringDecoder.decode("", ""));
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d(logTag, StringDecoder.decode("", "") + uris.size() + StringDecoder.decode("", ""));
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setType(StringDecoder.decode("", ""));
                intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), uris);
                // Without the read grant, the receiving app could not open the content URIs.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mainSettings.startActivity(Intent.createChooser(intent, StringDecoder.decode("", "")));
                return;
            case 2:
                NvEventQueueActivity.sendChatMessageStr((String) obj);
                return;
            case 3:
                ClearTextDelegate clearTextDelegate = (ClearTextDelegate) obj;
                EditText editText = clearTextDelegate.editText;
                // A null field makes the click a no-op and also skips the icon refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // The refresh runs after clearing, so the icon reflects the now empty text.
                    clearTextDelegate.refreshIconState();
                    return;
                }
                return;
            case 4:
                ((IconClickDelegate) obj).onIconClick();
                return;
            case 5:
                ((ThrowingAction) obj).invoke();
                throw null;
            case 6:
                CategoryPanel categoryPanel = (CategoryPanel) obj;
                // The panel is hidden before the controller is notified, so the callback sees it
                // already gone.
                PanelManager.setVisibility(categoryPanel.root, View.GONE);
                PanelManager.INSTANCE.controller.onPanelClosed();
                return;
            default:
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) obj;
                EditText textView = passwordToggleDelegate.textView;
                if (textView != null) {
                    // The cursor position is read before the transformation is swapped and written
                    // back afterwards, so toggling keeps the caret in place; -1 means there is no
                    // selection and is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        textView.setTransformationMethod(null);
                    } else {
                        textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        textView.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.refreshIconState();
                    return;
                }
                return;
        }
    }
}
