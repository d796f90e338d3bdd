/*
 * Plays the shared press animation on a clicked view and, 150 ms later, runs a task tied to the
 * popup window held by this listener. Modes 0 and 1 post TaskRunnables with codes 6 and 7 that
 * receive this listener and the popup. Any other mode posts an ActionRunnable with code 15 that
 * receives only the popup.
 */
package com.fenviza.launcher;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.fenviza.game.R;

public final class PopupClickListener implements View.OnClickListener {
    public final int mode;
    public final MainSettings settings;
    public final PopupWindow popup;

    public PopupClickListener(MainSettings mainSettings, PopupWindow popupWindow, int mode) {
        this.mode = mode;
        this.settings = mainSettings;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // the action runs once the press animation has played
        switch (this.mode) {
            case 0:
                view.startAnimation(AnimationUtils.loadAnimation(this.settings, R.anim.scale_button));
                view.postDelayed(new TaskRunnable(6, this, this.popup), 150);
                return;
            case 1:
                view.startAnimation(AnimationUtils.loadAnimation(this.settings, R.anim.scale_button));
                view.postDelayed(new TaskRunnable(7, this, this.popup), 150);
                return;
            default:
                view.startAnimation(AnimationUtils.loadAnimation(this.settings, R.anim.scale_button));
                view.postDelayed(new ActionRunnable(this.popup, 15), 150);
                return;
        }
    }
}
