/*
 * After each layout change, stores the view's on-screen x position and its window's visible
 * display frame in the shared AnchorTracker.
 */
package nemesis;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final AnchorTracker tracker;

    public LayoutChangeListener(AnchorTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        this.tracker.screenX = location[0];
        // The display frame is filled into the tracker's existing Rect, which must not be null.
        view.getWindowVisibleDisplayFrame(this.tracker.displayFrame);
    }
}
