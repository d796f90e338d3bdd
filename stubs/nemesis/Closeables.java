/*
 * Stand-in for the media player library's log helper.
 */
package nemesis;

import android.util.Log;

public final class Closeables {
    private Closeables() {
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
