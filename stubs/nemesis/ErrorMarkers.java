/*
 * Stand-in for a reactive library's error helper: the termination marker.
 */
package nemesis;

public final class ErrorMarkers {
    public static final TerminationMarker terminated = new TerminationMarker();

    private ErrorMarkers() {
    }
}
