/*
 * Stand-in for a media player library's callback of the server-time lookup of a live
 * stream: told when the time offset is known.
 */
package nemesis;

public final class TimeOffsetCallback {
    public final ManifestSource source;
    public boolean resolved;

    public TimeOffsetCallback(ManifestSource source) {
        this.source = source;
    }

    public final void onResolved() {
        this.resolved = true;
    }
}
