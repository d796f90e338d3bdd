/*
 * Stand-in for a reactive library's global error hook: an error that no subscriber can take is
 * logged.
 */
package nemesis;

import android.util.Log;

public final class ErrorHooks {
    private ErrorHooks() {
    }

    public static void onError(Throwable error) {
        Log.e("ErrorHooks", "undeliverable error", error);
    }
}
