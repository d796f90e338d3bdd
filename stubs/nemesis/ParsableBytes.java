/*
 * Stand-in for a media player library's byte buffer that is read from a position up to
 * a limit.
 */
package nemesis;

public final class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes() {
        this.data = new byte[0];
    }

    public ParsableBytes(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public final void wrap(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public final void setPosition(int position) {
        // No range check; the media library's setPosition, which skipBytes also uses, rejects a
        // position below zero or past the limit.
        this.position = position;
    }

    public final void resetTo(int limit) {
        if (this.data.length < limit) {
            this.data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public final int readUnsignedShort() {
        int value = (this.data[this.position] & 255) << 8 | this.data[this.position + 1] & 255;
        this.position += 2;
        return value;
    }

    public final void skipBytes(int count) {
        this.position += count;
    }

    public final void readBytes(int offset, int length, byte[] target) {
        System.arraycopy(this.data, this.position, target, offset, length);
        this.position += length;
    }
}
