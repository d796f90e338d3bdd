/*
 * Stand-in for a media player library's streaming session (library not identified):
 * the load of one track's data: its track, timing, seek point and the holder it
 * belongs to.
 */
package nemesis;

public final class ChunkLoader implements Loadable {
    public final MediaTrack mediaTrack;
    public final ChunkTiming timing = new ChunkTiming();
    public PeriodHolder parent;
    public long seekTimeUs = DashSession.TIME_UNSET;
    public long seekTimestamp = DashSession.TIME_UNSET;

    public ChunkLoader(MediaTrack mediaTrack) {
        this.mediaTrack = mediaTrack;
    }
}
