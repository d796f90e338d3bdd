/*
 * A Consumer whose behavior depends on kind. Kind 0 takes a JSON string describing popups for
 * MainHome and may show a full-screen image popup; any other kind forwards the value as a Location
 * to an androidx Consumer target. For kind 0, only the first array element is read, and it must
 * carry a flag key equal to 1 and an image key whose URL Glide loads into the popup. The close
 * button gets a kind 0 ClickActions, which dismisses the popup, and showing it is handed to a
 * TaskRunnable on the UI thread.
 */
package com.fenviza.launcher;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenviza.game.R;

import java.util.function.Consumer;

import nemesis.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements Consumer {
    public final int kind;
    public final Object target;

    public ResponseHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                MainHome mainHome = (MainHome) this.target;
                try {
                    JSONArray popups = new JSONArray((String) value);
                    if (popups.length() > 0) {
                        JSONObject popup = popups.getJSONObject(0);
                        // has() guards against a missing flag, but a present non-numeric value
                        // makes getInt throw JSONException, which lands in the toast branch below.
                        if (popup.has(StringDecoder.decode("", "")) && popup.getInt(StringDecoder.decode("", "")) == 1) {
                            View content = mainHome.getLayoutInflater().inflate(R.layout.popup_dynamic_content, null);
                            ImageView imageView = content.findViewById(R.id.popup_image);
                            if (popup.has(StringDecoder.decode("", ""))) {
                                String imageUrl = popup.getString(StringDecoder.decode("", ""));
                                Glide.with(mainHome).load(imageUrl).into(imageView);
                                ImageButton closeButton = content.findViewById(R.id.close_button);
                                PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // The popup is not focusable, ignores outside touches and has a
                                // transparent background, so only the close button removes it.
                                popupWindow.setFocusable(false);
                                popupWindow.setOutsideTouchable(false);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                closeButton.setOnClickListener(new ClickActions(popupWindow, 0));
                                // A finishing or destroyed activity has no usable window token, so
                                // the popup is logged and skipped instead of shown.
                                if (mainHome.isFinishing() || mainHome.isDestroyed()) {
                                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                } else {
                                    mainHome.runOnUiThread(new TaskRunnable(0, mainHome, popupWindow));
                                }
                            } else {
                                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                        } else {
                            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                    } else {
                        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                } catch (WindowManager.BadTokenException e) {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(String.valueOf(e.getMessage())));
                    return;
                }
            default:
                ((androidx.core.util.Consumer) this.target).accept((Location) value);
                return;
        }
    }
}
