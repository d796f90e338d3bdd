/*
 * Plays a short shrink-and-fade animation on the given button when it is pressed, and reverses it
 * on release or cancel. It never consumes the touch.
 */
package nemesis;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** Press feedback for a button: it shrinks and dims while held; the click itself still fires. */
public final class ButtonTouchListener implements View.OnTouchListener {
    private static final float PRESSED_SCALE = 0.95f;
    private static final float PRESSED_ALPHA = 0.7f;
    private static final long DURATION_MS = 80;

    private final View button;

    public ButtonTouchListener(Context context, View button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The masked action ignores the pointer index. A second finger's pointer-down or
        // pointer-up is another action value, so it neither presses nor releases the button.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                button.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).alpha(PRESSED_ALPHA)
                        .setDuration(DURATION_MS).start();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel restores the button too, so a touch taken over by a parent view does not
            // leave it shrunk and dimmed.
            case MotionEvent.ACTION_CANCEL:
                button.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION_MS).start();
                break;
        }
        // Returning false lets the view's own touch handling see every event, and that handling is
        // what produces the click.
        return false;
    }
}
