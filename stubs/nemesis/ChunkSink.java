/*
 * Stand-in for a media player library's extractor output: the tracks found, their end,
 * and the seek map.
 */
package nemesis;

public interface ChunkSink {
    TrackOutput track(int id, int trackType);

    void endTracks();

    void seekMap(SeekInfo seekInfo);
}
