/*
 * Turns a click on a home-screen button into a delayed action. The button first plays the press
 * animation. 150 ms later, mode 0 runs TaskRunnable kind 3 on the view, and every other mode runs
 * ActionRunnable with the mode plus 6.
 */
package com.fenviza.launcher;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.fenviza.game.R;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final MainHome home;

    public ButtonClickListener(MainHome mainHome, int mode) {
        this.mode = mode;
        this.home = mainHome;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // the action runs once the press animation has played
        view.startAnimation(AnimationUtils.loadAnimation(this.home, R.anim.scale_button));
        switch (this.mode) {
            case 0:
                // play
                view.postDelayed(new TaskRunnable(3, this, view), 150);
                return;
            default:
                // 1..6: Instagram, YouTube, store, Discord, WhatsApp, settings
                view.postDelayed(new ActionRunnable(this, this.mode + 6), 150);
                return;
        }
    }
}
