/*
 * Stand-in for a media player library's streaming session (library not identified):
 * the timing of a track's packets, fixed once they have started.
 */
package nemesis;

public final class ChunkTiming {
    public boolean started;
    public long timestamp = DashSession.TIME_UNSET;
    public int sequenceNumber;
}
