/*
 * Writes per-sample encryption data for one track to a SampleSink. origin picks the active
 * EncryptionBox: the fragment's own box first, otherwise the track's box for the sample
 * description. writeBlock emits a header byte, the IV and, when needed, a subsample map, and
 * returns how many bytes it wrote. advance steps the sample and run cursors, and reset rewinds
 * them and clears the per-fragment fields of the shared FragmentState. While started is false,
 * origin yields null and writeBlock writes nothing.
 */
package nemesis;

public final class BlockEncoder {
    public final SampleSink output;
    public SampleTable stream;
    public SampleDefaults sample;
    public final FragmentState fragment = new FragmentState();
    public final ParsableBytes extraBuffer = new ParsableBytes();
    public final ParsableBytes headerBuffer = new ParsableBytes(1);
    public final ParsableBytes vectorBuffer = new ParsableBytes();
    /**
     * runIndex selects the entry of fragment.runLengths being consumed, runCount counts samples
     * taken from it, and offset is the sample index used to read fragment.subsampleFlags.
     */
    public int runIndex;
    public int offset;
    public int runCount;
    public int blockCount;
    public boolean started;

    public BlockEncoder(SampleSink output, SampleTable stream, SampleDefaults sample) {
        this.output = output;
        this.stream = stream;
        this.sample = sample;
        output.setFormat(this.stream.track.format);
        reset();
    }

    public final EncryptionBox origin() {
        if (!this.started) return null;
        FragmentState state = this.fragment;
        SampleDefaults defaults = state.defaults;
        int index = defaults.descriptionIndex;
        EncryptionBox box = state.encryptionBox;
        if (box == null) {
            EncryptionBox[] boxes = this.stream.track.encryptionBoxes;
            box = null;
            if (boxes != null) {
                box = boxes[index];
            }
        }
        if (box == null) return null;
        if (!box.encrypted) return null;
        return box;
    }

    /**
     * Moves offset on at every call. Returns true while still inside the current run, and false at
     * a run's end or before start. With runLengths {3, ...}, two calls return true and the third
     * returns false, leaving runIndex 1 and runCount 0.
     */
    public final boolean advance() {
        this.offset++;
        if (!this.started) return false;
        int count = this.runCount + 1;
        this.runCount = count;
        if (count == this.fragment.runLengths[this.runIndex]) {
            this.runIndex++;
            this.runCount = 0;
            return false;
        }
        return true;
    }

    public final int writeBlock(int sampleSize, int clearSize) {
        EncryptionBox box = this.origin();
        if (box == null) {
            return 0;
        } else {
            int ivSize = box.ivSize;
            FragmentState state = this.fragment;
            ParsableBytes ivData;
            // A nonzero ivSize means the IV comes from fragment.encryptionData; otherwise the
            // box's default IV is wrapped in vectorBuffer and its length becomes ivSize.
            if (ivSize != 0) {
                ivData = state.encryptionData;
            } else {
                byte[] defaultIv = box.defaultIv;
                int length = defaultIv.length;
                ivData = this.vectorBuffer;
                ivData.wrap(length, defaultIv);
                ivSize = defaultIv.length;
            }

            boolean subsampled = state.hasEncryption && state.subsampleFlags[this.offset];
            boolean extended = subsampled || clearSize != 0;

            // The high bit of the header byte marks that subsample data follows.
            this.headerBuffer.data[0] = (byte)((extended ? 128 : 0) | ivSize);
            this.headerBuffer.setPosition(0);
            this.output.writeData(1, this.headerBuffer);
            // Writing a per-sample IV consumes it from encryptionData, so the subsample map read
            // below starts right after it.
            this.output.writeData(ivSize, ivData);
            if (!extended) {
                return ivSize + 1;
            } else {
                ParsableBytes buffer = this.extraBuffer;
                // When there are clear bytes but no stored map, a one-entry map is built: count 1,
                // a 16-bit clearSize and a 32-bit sampleSize. clearSize 5 and sampleSize 100 give
                // 00 01 00 05 00 00 00 64, and the method returns ivSize + 9.
                if (!subsampled) {
                    buffer.resetTo(8);
                    byte[] data = buffer.data;
                    data[0] = 0;
                    data[1] = 1;
                    data[2] = (byte)(clearSize >> 8 & 255);
                    data[3] = (byte)(clearSize & 255);
                    data[4] = (byte)(sampleSize >> 24 & 255);
                    data[5] = (byte)(sampleSize >> 16 & 255);
                    data[6] = (byte)(sampleSize >> 8 & 255);
                    data[7] = (byte)(sampleSize & 255);
                    this.output.writeData(8, buffer);
                    return ivSize + 9;
                }

                ParsableBytes encryptionData = state.encryptionData;
                int subsampleCount = encryptionData.readUnsignedShort();
                // The count is only peeked: stepping back two bytes keeps it at the front of the
                // map that is copied out.
                encryptionData.skipBytes(-2);
                // Two bytes of count plus six per entry, so 2 subsamples give 14 bytes.
                int length = subsampleCount * 6 + 2;
                if (clearSize != 0) {
                    buffer.resetTo(length);
                    byte[] data = buffer.data;
                    encryptionData.readBytes(0, length, data);
                    // Extra clear bytes are added to the first entry's 16-bit clear count inside
                    // extraBuffer's copy, leaving encryptionData unchanged.
                    int clear = ((data[2] & 255) << 8 | data[3] & 255) + clearSize;
                    data[2] = (byte)(clear >> 8 & 255);
                    data[3] = (byte)(clear & 255);
                } else {
                    buffer = encryptionData;
                }

                this.output.writeData(length, buffer);
                return ivSize + 1 + length;
            }
        }
    }

    public final void reset() {
        this.fragment.runTotal = 0;
        this.fragment.decodeTime = 0L;
        this.fragment.decodeTimeSet = false;
        this.fragment.hasEncryption = false;
        this.fragment.tableRead = false;
        this.fragment.encryptionBox = null;
        this.offset = 0;
        this.runIndex = 0;
        this.runCount = 0;
        this.blockCount = 0;
        this.started = false;
    }
}
