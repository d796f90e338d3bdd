/*
 * Stand-in for the app-check service's token storage: its log tag and its preferences,
 * opened when first needed.
 */
package nemesis;

public final class TokenStorage {
    public static final Logger LOGGER = new Logger("TokenStorage");

    public LazyValue preferences;

    /** The tag that the storage logs under. */
    public static final class Logger {
        public final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }
    }
}
