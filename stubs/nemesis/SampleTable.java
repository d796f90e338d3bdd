/*
 * Stand-in for a media player library's fragmented-MP4 reader: a track and its samples.
 */
package nemesis;

public final class SampleTable {
    public final TrackInfo track;

    public SampleTable(TrackInfo track) {
        this.track = track;
    }
}
