/*
 * Stand-in for a media player library's fragmented-MP4 reader: what is read of the current fragment.
 */
package nemesis;

public final class FragmentState {
    public SampleDefaults defaults;
    public EncryptionBox encryptionBox;
    public int[] runLengths = new int[0];
    public final ParsableBytes encryptionData = new ParsableBytes();
    public boolean hasEncryption;
    public boolean[] subsampleFlags = new boolean[0];
    public int runTotal;
    public long decodeTime;
    public boolean decodeTimeSet;
    public boolean tableRead;
}
