/*
 * Stand-in for a media player library's streaming session (library not identified):
 * whether a seek waits.
 */
package nemesis;

public final class SeekState {
    public boolean pending;

    public final void reset() {
        this.pending = false;
    }
}
