/*
 * Presents a two-button choice inside the frameInfo frame: either button hides that frame and
 * reports the choice to NvEventQueueActivity.EscolhaMenu, true for the Menuapk button and false
 * for the Hudeeditor button. show makes the safezone_main container and the frame visible again.
 * GreenSafe looks up the same safezone_main container and also sets its visibility.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import nemesis.UIViewHelper;

public class EscolhaMH {
    private final Activity mActivity;
    private final ConstraintLayout Main;
    private final FrameLayout MainFrameInfo;
    private final Button btnMenuapk;
    private final Button btnHudeeditor;

    public EscolhaMH(Activity activity) {
        mActivity = activity;

        Main = mActivity.findViewById(R.id.safezone_main);
        MainFrameInfo = mActivity.findViewById(R.id.frameInfo);
        btnMenuapk = mActivity.findViewById(R.id.Menuapk);
        btnHudeeditor = mActivity.findViewById(R.id.Hudeeditor);

        UIViewHelper.setViewHidden(Main, false);
        setupButtons();
    }

    private void setupButtons() {
        btnMenuapk.setOnClickListener(new ButtonClickListener(this, 0));
        btnHudeeditor.setOnClickListener(new ButtonClickListener(this, 1));
    }

    /**
     * One listener class serves both buttons, picking the handler by the index fixed at
     * construction: 0 goes to onMenuApkClick and any other value to onHudEditorClick.
     */
    static class ButtonClickListener implements View.OnClickListener {
        private final EscolhaMH parent;
        private final int index;

        ButtonClickListener(EscolhaMH parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (index == 0) {
                parent.onMenuApkClick(v);
            } else {
                parent.onHudEditorClick(v);
            }
        }
    }

    private void onMenuApkClick(View v) {
        HideEscolhaMenu();
        NvEventQueueActivity.EscolhaMenu(true);
    }

    private void onHudEditorClick(View v) {
        HideEscolhaMenu();
        NvEventQueueActivity.EscolhaMenu(false);
    }

    /**
     * Hides only the inner frame; safezone_main keeps its visibility.
     */
    public void HideEscolhaMenu() {
        MainFrameInfo.setVisibility(View.GONE);
    }
	
    public void show() {
        Main.setVisibility(View.VISIBLE);
        MainFrameInfo.setVisibility(View.VISIBLE);
        UIViewHelper.showView(Main);
    }
}
