/*
 * Stand-in for the media player library's player (a leftover that only that library's code
 * would build); its timeline is the library's.
 */
package nemesis;

public abstract class PlayerImpl implements PlayerHandle {
    public abstract Object getCurrentTimeline();
}
