/*
 * Shows a connection status message under the circular progress view, reusing the progressCircle
 * and progressText2 views that ScreenLogo also binds. The constructor makes both visible,
 * ShowStateConection sets the text and shows both, and hide sets both to GONE.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenviza.game.R;

import nemesis.UIViewHelper;

public class StateConection {
    private Activity mActivity;

    private TextView mTexts;
    private ProgressBar ProgressBarCicle;
    private String mText;

    public StateConection(Activity activity) {
        mActivity = activity;
        ProgressBarCicle = activity.findViewById(R.id.progressCircle);
        mTexts = activity.findViewById(R.id.progressText2);
        ProgressBarCicle.setVisibility(View.VISIBLE);
        mTexts.setVisibility(View.VISIBLE);
    }

    public void ShowStateConection(String text) {
        clearData();

        mText = text;
        mTexts.setText(text);

        UIViewHelper.showView(mTexts);
        UIViewHelper.showView(ProgressBarCicle);

        // Visibility is set directly after the helper calls, so both views end VISIBLE whatever
        // the helpers did.
        mTexts.setVisibility(View.VISIBLE);
        ProgressBarCicle.setVisibility(View.VISIBLE);

    }

    public void hide() {
        UIViewHelper.setViewHidden(mTexts, true);
        mTexts.setVisibility(View.GONE);
        ProgressBarCicle.setVisibility(View.GONE);
    }

    private void clearData() {
        mText = "";
    }
}
