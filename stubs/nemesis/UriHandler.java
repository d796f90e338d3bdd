/*
 * Stand-in for a library's handler of incoming URIs (library not identified): busy while one
 * is handled; handling it is the library's.
 */
package nemesis;

import android.net.Uri;

public abstract class UriHandler {
    public boolean busy;

    public abstract void handleUri(Uri uri);
}
