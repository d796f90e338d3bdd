/*
 * Handles the two buttons of a download-choice popup. Each plays the press animation, then 150 ms
 * later runs TaskRunnable on the popup window: kind 1 for action 0 and kind 2 for any other
 * action.
 */
package com.fenviza.launcher;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.fenviza.game.R;

public final class DownloadChoiceClickListener implements View.OnClickListener {

    public final int action;
    public final MainHome home;
    public final PopupWindow window;

    public DownloadChoiceClickListener(final MainHome home, final PopupWindow window, final int action) {
        this.action = action;
        this.home = home;
        this.window = window;
    }

    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0:
                v.startAnimation(AnimationUtils.loadAnimation(home, R.anim.scale_button));
                // The delay gives the press animation time to play before the window is handled.
                v.postDelayed(new TaskRunnable(1, this, window), 150);
                return;
            default:
                v.startAnimation(AnimationUtils.loadAnimation(home, R.anim.scale_button));
                v.postDelayed(new TaskRunnable(2, this, window), 150);
                return;
        }
    }
}
