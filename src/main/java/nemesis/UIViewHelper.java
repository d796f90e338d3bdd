/*
 * Static helpers that show or hide an in-game view and do nothing for null. Showing first clears
 * any running animation, so a fade started by a hide cannot keep playing over the view once it is
 * shown again.
 */
package nemesis;

import android.view.View;
import android.view.animation.AlphaAnimation;

/** Shows and hides the in-game views; a missing view is left alone. */
public final class UIViewHelper {
    private static final long FADE_MS = 150;

    private UIViewHelper() {
    }

    /** Makes the view visible, in front of its siblings. */
    public static void showView(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }

    /** Hides the view (GONE), fading it out when {@code animate} is set. */
    public static void setViewHidden(View view, boolean animate) {
        if (view == null) {
            return;
        }
        // The fade starts only from a visible view. A view that is already INVISIBLE or GONE is
        // set to GONE with no animation.
        if (animate && view.getVisibility() == View.VISIBLE) {
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(FADE_MS);
            view.startAnimation(fade);
        }
        view.setVisibility(View.GONE);
    }
}
