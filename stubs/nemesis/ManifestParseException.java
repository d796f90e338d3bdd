/*
 * Stand-in for a media player library's parse failure of a manifest.
 */
package nemesis;

import java.io.IOException;

public final class ManifestParseException extends IOException {
    public ManifestParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ManifestParseException malformed(String message, Throwable cause) {
        return new ManifestParseException(message, cause);
    }
}
