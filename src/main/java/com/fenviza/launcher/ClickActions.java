package com.fenviza.launcher;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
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
    public final int kind;
    public final Object target;

    public ClickActions(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PopupWindow popupWindow = (PopupWindow) obj;
                boolean z = MainHome.adsShown;
                popupWindow.dismiss();
                return;
            case 1:
                MainSettings mainSettings = (MainSettings) obj;
                String str2 = MainSettings.LOG_TAG;
                if (mainSettings.isDownloadInProgress()) {
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), 0).show();
                    return;
                }
                String d2 = StringDecoder.decode("", "");
                String d3 = StringDecoder.decode("", "");
                String d4 = StringDecoder.decode("", "");
                String[] strArr = {d2, d3, d4};
                String d5 = StringDecoder.decode("", "");
                ArrayList arrayList = new ArrayList();
                for (int i2 = 0; i2 < 3; i2++) {
                    str = strArr[i2];
                    File file = new File(mainSettings.getExternalFilesDir(null), str);
                    String absolutePath = file.getAbsolutePath();
                    if (file.exists()) {
                        Log.d(d5, StringDecoder.decode("", "") + absolutePath);
                        arrayList.add(FileProvider.getUriForFile(mainSettings, mainSettings.getPackageName() + StringDecoder.decode("", ""), file));
                    } else {
                        Log.w(d5, StringDecoder.decode("", "") + absolutePath);
                    }
                }
                if (arrayList.isEmpty()) {
                    Log.w(d5, StringDecoder.decode("", ""));
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), 0).show();
                    return;
                }
                Log.d(d5, StringDecoder.decode("", "") + arrayList.size() + StringDecoder.decode("", ""));
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setType(StringDecoder.decode("", ""));
                intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), arrayList);
                intent.addFlags(1);
                mainSettings.startActivity(Intent.createChooser(intent, StringDecoder.decode("", "")));
                return;
            case 2:
                NvEventQueueActivity.sendChatMessageStr((String) obj);
                return;
            case 3:
                ClearTextDelegate clearTextDelegate = (ClearTextDelegate) obj;
                EditText editText = clearTextDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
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
                PanelManager.setVisibility(categoryPanel.root, 8);
                PanelManager.INSTANCE.controller.onPanelClosed();
                return;
            default:
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) obj;
                TextView textView = passwordToggleDelegate.textView;
                if (textView != null) {
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggleDelegate.textView;
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleDelegate.textView.setTransformationMethod(null);
                    } else {
                        passwordToggleDelegate.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.textView.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.refreshIconState();
                    return;
                }
                return;
        }
    }
}
