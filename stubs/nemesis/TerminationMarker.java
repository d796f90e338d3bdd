/*
 * Stand-in for a reactive library's marker of a stream that takes no more errors.
 */
package nemesis;

public final class TerminationMarker extends Throwable {
    public TerminationMarker() {
        super("No further exceptions", null, false, false);
    }
}
