/*
 * Stand-in for a media player library's display listener: told of the display in use.
 */
package nemesis;

import android.view.Display;

public interface ProgressTextRunnable {
    void onDisplayChanged(Display display);
}
