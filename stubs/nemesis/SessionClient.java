/*
 * Stand-in for a media player library's streaming session (library not identified):
 * the client's state.
 */
package nemesis;

public final class SessionClient {
    public int state;
}
