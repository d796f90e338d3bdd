/*
 * Stand-in for a media player library's display helper: it tells a listener of the
 * display, and is released when no longer used.
 */
package nemesis;

public interface ProgressListener {
    void register(ProgressTextRunnable listener);

    void onReleased();
}
