/*
 * Stand-in for a media player library's streaming session (library not identified):
 * the failure when the server does not take UDP transport.
 */
package nemesis;

public final class DashError extends SessionException {
    public DashError(String message, Throwable cause) {
        super(message, cause);
    }
}
