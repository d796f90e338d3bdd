/*
 * Stand-in for a media player library's streaming session (library not identified):
 * a track's address.
 */
package nemesis;

import android.net.Uri;

public final class MediaTrack {
    public final Uri uri;

    public MediaTrack(Uri uri) {
        this.uri = uri;
    }
}
