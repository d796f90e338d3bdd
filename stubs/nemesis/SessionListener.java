/*
 * Stand-in for a media player library's streaming session (library not identified):
 * the client's listener, holding the seek state.
 */
package nemesis;

public final class SessionListener {
    public Object seekState = new SeekState();
}
