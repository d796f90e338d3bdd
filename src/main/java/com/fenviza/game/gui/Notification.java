package com.fenviza.game.gui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenviza.game.R;

/**
 * Notification - Displays in-game notifications with auto-dismiss timer.
 *
 * Usage:
 *   Notification n = new Notification(activity);
 *   n.ShowNotification("Message text", 5, null, null);
 */
public class Notification {

    private final Activity activity;
    private final LinearLayout notificationStack;

    public Notification(Activity activity) {
        this.activity = activity;
        notificationStack = activity.findViewById(R.id.notification_stack);
    }

    /**
     * Show a notification with a text message and a countdown duration.
     *
     * @param text            Notification text to display.
     * @param countdownSeconds Duration in seconds before auto-dismiss.
     * @param buttonText      Optional button text; the button is shown only when this and the action are set.
     * @param buttonAction    Optional action to run on button click.
     */
    public void ShowNotification(String text, int countdownSeconds,
                                  @Nullable String buttonText,
                                  @Nullable Runnable buttonAction) {
        View notificationView = LayoutInflater.from(activity)
                .inflate(R.layout.notification_item, null);

        TextView title = notificationView.findViewById(R.id.br_not_text);
        Button button = notificationView.findViewById(R.id.br_not_button);
        ProgressBar progressBar = notificationView.findViewById(R.id.br_not_progress);

        title.setText(text);

        int totalTime = countdownSeconds * 1000;
        progressBar.setMax(totalTime);
        progressBar.setProgress(totalTime);

        CountDownTimer countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                removeNotification(notificationView);
            }
        };

        countDownTimer.start();

        if (buttonText != null && buttonAction != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(buttonText);
            button.setOnClickListener(v -> {
                buttonAction.run();
                countDownTimer.cancel();
                removeNotification(notificationView);
            });
        }

        notificationStack.addView(notificationView);
    }

    private void removeNotification(View view) {
        view.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(() -> dismissView(view))
                .start();
    }

    private void dismissView(View view) {
        notificationStack.removeView(view);
    }
}
