/*
 * Sets up the loading screen: a rotating circular progress view with its text, and a looping
 * background video whose URI is built around the app's package name. The constructor starts the
 * rotation, makes the overlay visible and loads the video. show and hide then switch the video and
 * the overlay views; hide2 only touches the progress bar and the text.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenviza.game.R;

import nemesis.UIViewHelper;
import nemesis.StringDecoder;

public class ScreenLogo {
    private Activity mActivity;

    private VideoView backgroundVideo;
    private Animation rotateAnim;
    private ProgressBar ProgressBarCicle;
    private TextView Texto2;
    private ProgressBar progressBar;

    public ScreenLogo(Activity activity) {
        mActivity = activity;
        backgroundVideo = activity.findViewById(R.id.backgroundVideo);

        rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);

        ProgressBarCicle = activity.findViewById(R.id.progressCircle);
        ProgressBarCicle.startAnimation(rotateAnim);

        Texto2 = activity.findViewById(R.id.progressText2);

        ProgressBarCicle.setVisibility(View.VISIBLE);
        Texto2.setVisibility(View.VISIBLE);

        // The URI is assembled at run time around getPackageName(), so it follows whatever package
        // the app is installed under.
        String videoPath = StringDecoder.decode("", "") + mActivity.getPackageName()
                + StringDecoder.decode("", "") + "";
        backgroundVideo.setVideoURI(Uri.parse(videoPath));

        // Looping can only be set on the MediaPlayer handed over once the video is prepared.
        // Playback therefore starts as soon as it is ready, without waiting for show.
        backgroundVideo.setOnPreparedListener(player -> {
            player.setLooping(true);
            player.start();
        });
    }

    public void show() {
        UIViewHelper.showView(backgroundVideo);
        backgroundVideo.start();
    }

    public void hide() {
        UIViewHelper.setViewHidden(backgroundVideo, true);
        // Pausing keeps the playback position, so a later show resumes the video from where it
        // stopped.
        backgroundVideo.pause();
        UIViewHelper.setViewHidden(ProgressBarCicle, true);
        UIViewHelper.setViewHidden(progressBar, true);
        UIViewHelper.setViewHidden(Texto2, true);
    }

    public void hide2() {
        UIViewHelper.setViewHidden(progressBar, true);
        UIViewHelper.setViewHidden(Texto2, true);
    }
}
