/*
 * Captures one editor item's view, position and texture level, so the update can be posted as a
 * Runnable and applied later in run().
 */
package nemesis;

import android.widget.ImageView;

// places one HUD editor item at its position from the engine and shows its texture (the image level)
public final class PositionUpdateRunnable implements Runnable {
    public final ImageView view;
    public final float x;
    public final float y;
    public final float tex;

    public PositionUpdateRunnable(ImageView view, float x, float y, float tex) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.tex = tex;
    }

    @Override
    public final void run() {
        this.view.setX(this.x);
        this.view.setY(this.y);
        // The float cast truncates toward zero: 2.9f gives level 2 and -0.5f gives 0.
        this.view.setImageLevel((int) this.tex);
    }
}
