/*
 * Stand-in for a media player library's streaming session (library not identified):
 * one track's output and load.
 */
package nemesis;

public final class PeriodHolder {
    public TrackOutput output;
    public TrackState trackState;
    public boolean canceled;

    public final void cancelLoad() {
        this.canceled = true;
    }
}
