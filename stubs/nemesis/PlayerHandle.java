/*
 * Stand-in for the media player library's player interface.
 */
package nemesis;

public interface PlayerHandle {
}
