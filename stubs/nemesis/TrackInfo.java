/*
 * Stand-in for a media player library's fragmented-MP4 reader: a track's format and the encryption of each
 * sample description.
 */
package nemesis;

public final class TrackInfo {
    public final MediaFormat format;
    public final EncryptionBox[] encryptionBoxes;

    public TrackInfo(MediaFormat format, EncryptionBox[] encryptionBoxes) {
        this.format = format;
        this.encryptionBoxes = encryptionBoxes;
    }
}
