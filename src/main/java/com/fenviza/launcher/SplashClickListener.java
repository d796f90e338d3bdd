package com.fenviza.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import nemesis.StringDecoder;

/**
 * onClick listener for the Splash screen's buttons. Carries an {@code action} selector and a
 * reference to the host {@link Splash} to either launch the main activity, quit the app, or start
 * an activity for a URI.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final int action;
    public final Splash splash;

    public SplashClickListener(final Splash splash, final int action) {
        this.action = action;
        this.splash = splash;
    }

    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0:
                splash.startActivity(new Intent(splash.getApplicationContext(), MainHome.class));
                return;
            case 1:
                splash.finish();
                return;
            default:
                final String uri = StringDecoder.decode("", "");
                final Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setData(Uri.parse(uri));
                splash.startActivity(intent);
                return;
        }
    }
}
