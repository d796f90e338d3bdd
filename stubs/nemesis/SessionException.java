/*
 * Stand-in for a media player library's streaming session (library not identified):
 * a playback failure.
 */
package nemesis;

import java.io.IOException;

public class SessionException extends IOException {
    public SessionException(String message, Throwable cause) {
        super(message, cause);
    }
}
