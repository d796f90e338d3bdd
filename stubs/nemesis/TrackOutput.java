/*
 * Stand-in for a media player library's track output; the code only passes it on.
 */
package nemesis;

public interface TrackOutput {
}
