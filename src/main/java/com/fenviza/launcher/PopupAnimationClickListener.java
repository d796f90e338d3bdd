/*
 * Click handler that plays the scale_button animation on the clicked view. After 150 ms it runs a
 * MultiTaskRunnable with mode 0, carrying this listener, the stored anchor view and the popup
 * window.
 */
package com.fenviza.launcher;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.fenviza.game.R;

public final class PopupAnimationClickListener implements View.OnClickListener {
    public final MainSettings settings;
    public final View anchorView;
    public final PopupWindow popupWindow;

    public PopupAnimationClickListener(MainSettings mainSettings, View view, PopupWindow popupWindow) {
        this.settings = mainSettings;
        this.anchorView = view;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainSettings mainSettings = this.settings;
        view.startAnimation(AnimationUtils.loadAnimation(mainSettings, R.anim.scale_button));
        // The 150 ms delay lets the animation play visibly before the follow-up action runs on the
        // view's thread.
        view.postDelayed(new MultiTaskRunnable(this, this.anchorView, this.popupWindow, 0), 150L);
    }
}
