/*
 * Stand-in for the in-app messaging library's debug log.
 */
package nemesis;

import android.util.Log;

public final class InAppLogging {
    private InAppLogging() {
    }

    public static void logd(String message) {
        Log.d("InAppLogging", message);
    }
}
