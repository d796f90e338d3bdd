/*
 * Stand-in for the media player library's audio-renderer event dispatcher (a leftover that
 * only that library's code would build): the player listener that its events go to.
 */
package nemesis;

public final class AudioEventDispatcher {
    public PlayerListener listener;
}
