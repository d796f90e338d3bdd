/*
 * Places text labels over the activity's label container at positions and sizes derived from game
 * coordinates and a distance. Show3DLabel inflates a label view, scales it by distance, and moves
 * it by coordinates mapped from a 1920x1080 space to the screen's pixel size. HideLabel3dText
 * clears all labels at once. The constructor looks the container up once, so the activity's layout
 * must already be set.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenviza.game.R;

import nemesis.LogMessageBuilder;
import nemesis.StringDecoder;

public class Label3dText {

    private static final String TAG = StringDecoder.decode("", "");
    private FrameLayout labelContainer;
    private Activity mActivity;

    // Reciprocals of 1920 and 1080, used to turn game coordinates into pixels
    private static final float MULT_X = 0.00052083336f;
    private static final float MULT_Y = 0.0009259259f;

    public Label3dText(Activity activity) {
        mActivity = activity;
        labelContainer = (FrameLayout) activity.findViewById(R.id.label_container);
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public void HideLabel3dText() {
        labelContainer.removeAllViews();
        Log.d(TAG, StringDecoder.decode("", ""));
    }


    public void Show3DLabel(String text, float xpos, float ypos, float distance) {
        StringBuilder message = new StringBuilder();
        LogMessageBuilder.append("", "", message, text);
        Log.d(TAG, message.append(StringDecoder.decode("", "")).append(xpos).append(StringDecoder.decode("", ""))
                .append(ypos).append(StringDecoder.decode("", "")).append(distance).toString());
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();

        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        // For example, xpos 960 on a 2400-pixel-wide display gives 960 * (1/1920) * 2400 = 1200
        // pixels.
        final float fxpos = xpos * MULT_X * width;
        final float fypos = ypos * MULT_Y * height;

        final View item = View.inflate(mActivity, R.layout.label_item, null);
        TextView item_text = (TextView) item.findViewById(R.id.text_label);
        item_text.setText(text);

        // Distance 30 gives 0.7. Distance 50 or more stays at 0.5. A negative distance gives a
        // scale above 1.
        float scale = Math.max(0.5f, 1 - distance / 100f);

        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setTranslationX(fxpos);
        item.setTranslationY(fypos);

        // Each call adds another view, so labels pile up until HideLabel3dText runs.
        labelContainer.addView(item);
    }

}
