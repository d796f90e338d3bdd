/*
 * Stand-in for the design library's tooltip (its private anchor fields): where the view
 * it points at is on screen, and the visible frame of its window.
 */
package nemesis;

import android.graphics.Rect;

public final class AnchorTracker {
    public int screenX;
    public final Rect displayFrame = new Rect();
}
