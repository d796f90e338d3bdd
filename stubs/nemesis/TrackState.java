/*
 * Stand-in for a media player library's streaming session (library not identified):
 * a track's loader, its session and the id selected for it.
 */
package nemesis;

public final class TrackState {
    public ChunkLoader loader;
    public DashSession session;
    public String selectedId;
}
