/*
 * Stand-in for a media player library's fragmented-MP4 reader: the sample values a fragment uses by default.
 */
package nemesis;

public final class SampleDefaults {
    public final int descriptionIndex;

    public SampleDefaults(int descriptionIndex) {
        this.descriptionIndex = descriptionIndex;
    }
}
