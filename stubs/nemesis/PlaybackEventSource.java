/*
 * Stand-in for the media player library's period queue as it posts its updates to the
 * analytics collector (a leftover that only that library's code would build).
 */
package nemesis;

public final class PlaybackEventSource {
    public PlaybackCollector collector;
}
