/*
 * Stand-in for a media player library's streaming session (library not identified):
 * the timing that the server reports for one track.
 */
package nemesis;

import android.net.Uri;

public final class UriEntry {
    public final Uri uri;
    public final long timestamp;
    public final int sequenceNumber;

    public UriEntry(Uri uri, long timestamp, int sequenceNumber) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.sequenceNumber = sequenceNumber;
    }
}
