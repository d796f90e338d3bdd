/*
 * Stand-in for a media player library's parser of a loaded manifest.
 */
package nemesis;

import android.net.Uri;

import java.io.IOException;

public interface MessageHandler {
    Object parse(Uri uri, SourceInputStream inputStream) throws IOException;
}
