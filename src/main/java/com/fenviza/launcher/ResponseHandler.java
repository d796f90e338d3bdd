package com.fenviza.launcher;

import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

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

    public ResponseHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        final Object obj2 = this.target;
        switch (i) {
            case 0:
                final MainHome mainHome = (MainHome) obj2;
                final String str = (String) obj;
                boolean z = MainHome.adsShown;
                try {
                    JSONArray jSONArray = new JSONArray(str);
                    if (jSONArray.length() > 0) {
                        final JSONObject jSONObject = jSONArray.getJSONObject(0);
                        if (jSONObject.has(StringDecoder.decode("", "")) && jSONObject.getInt(StringDecoder.decode("", "")) == 1) {
                            View inflate = (ConstraintLayout) mainHome.getLayoutInflater().inflate(R.layout.popup_dynamic_content, null);
                            final ImageView imageView = (ImageView) inflate.findViewById(R.id.popup_image);
                            if (jSONObject.has(StringDecoder.decode("", ""))) {
                                String string = jSONObject.getString(StringDecoder.decode("", ""));
                                Glide.with(mainHome).load(string).into(imageView);
                                ImageButton imageButton = (ImageButton) inflate.findViewById(R.id.close_button);
                                final PopupWindow popupWindow = new PopupWindow(inflate, -1, -1);
                                popupWindow.setFocusable(false);
                                popupWindow.setOutsideTouchable(false);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                                imageButton.setOnClickListener(new ClickActions(popupWindow, 0));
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
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), 0).show();
                    return;
                } catch (WindowManager.BadTokenException e3) {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(String.valueOf(e3.getMessage())));
                    return;
                }
            default:
                ((androidx.core.util.Consumer) obj2).accept((Location) obj);
                return;
        }
    }
}
