/*
 * Stand-in for the download library's log: a warning, tagged with the caller's class.
 */
package nemesis;

import android.util.Log;

public final class DownloadLog {
    private DownloadLog() {
    }

    public static void warn(Object caller, String message, Object... args) {
        Log.w(caller.getClass().getSimpleName(), args.length == 0 ? message : String.format(message, args));
    }
}
