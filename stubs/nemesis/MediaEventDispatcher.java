/*
 * Stand-in for the media player library's media-source event dispatcher: the window and
 * period that its events are about.
 */
package nemesis;

public final class MediaEventDispatcher {
    public int windowIndex;
    public Object periodId;
}
