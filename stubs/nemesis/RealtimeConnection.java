/*
 * Stand-in for the realtime-database library's connection to its server, which can't be had
 * here (a leftover that only that library's code would build): it keeps the tokens that it
 * sends; the sending itself is the library's.
 */
package nemesis;

import android.util.Log;

import java.util.Map;

public abstract class RealtimeConnection {
    public Logger logger;
    public String authToken;
    public String appCheckToken;

    public abstract boolean isConnected();

    public abstract void sendAuth(boolean restoreStateAfterComplete);

    public abstract void sendAppCheck(boolean restoreStateAfterComplete);

    public abstract void sendAction(String action, boolean isSensitive, Map body, Object onComplete);

    /** The library's debug log, under one tag. */
    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public final void debug(String message, Throwable error) {
            Log.d(tag, message, error);
        }
    }
}
