/*
 * Stand-in for a media player library's seek map: whether and where a stream can seek.
 */
package nemesis;

public interface RetryPolicy {
    boolean isSeekable();

    long getDurationUs();

    SeekPointPair getSeekPoints(long timeUs);
}
