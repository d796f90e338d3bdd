/*
 * Plays the shared press animation on a clicked view and schedules a follow-up task on that view
 * 150 ms later. The mode fixed at construction chooses which task runs, while the animation is the
 * same for every mode.
 */
package com.fenviza.launcher;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.fenviza.game.R;

public final class AnimatedClickListener implements View.OnClickListener {
    /**
     * Mode 0 posts a TaskRunnable with code 5 bound to this listener and the clicked view. Mode 1
     * posts an ActionRunnable with code 13, and any other value posts one with code 14.
     */
    public final int mode;
    public final MainSettings settings;

    public AnimatedClickListener(MainSettings mainSettings, int mode) {
        this.mode = mode;
        this.settings = mainSettings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // the action runs once the press animation has played
        switch (this.mode) {
            case 0:
                view.startAnimation(AnimationUtils.loadAnimation(this.settings, R.anim.scale_button));
                // postDelayed runs the task later on the view's UI thread, so onClick returns at
                // once.
                view.postDelayed(new TaskRunnable(5, this, view), 150);
                return;
            case 1:
                view.startAnimation(AnimationUtils.loadAnimation(this.settings, R.anim.scale_button));
                view.postDelayed(new ActionRunnable(this, 13), 150);
                return;
            default:
                view.startAnimation(AnimationUtils.loadAnimation(this.settings, R.anim.scale_button));
                view.postDelayed(new ActionRunnable(this, 14), 150);
                return;
        }
    }
}
