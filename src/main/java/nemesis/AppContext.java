/*
 * Holds one app-wide Context in a static field and offers a null check for map entries.
 */
package nemesis;

import android.content.Context;

/**
 * The application context, kept for code that has no context of its own.
 */
public final class AppContext {
    public static Context context;

    /** Fails as a map entry with a null key or value does. */
    public static void checkEntryNotNull(Object key, Object value) {
        // The key is checked first, so when both are null the message names the key: "null key in
        // entry: null=null".
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
