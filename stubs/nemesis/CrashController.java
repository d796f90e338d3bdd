/*
 * Stand-in for the crash-reporting service's controller (a leftover that only that library's
 * code would build): the user's metadata, the crash handler and the session's reports.
 */
package nemesis;

import android.content.Context;

public abstract class CrashController {
    public UserMetadataStore userMetadata;
    public Context context;
    public CrashHandler crashHandler;
    public SessionCoordinator sessionCoordinator;

    /** The id of the open session, or null when none is open. */
    public abstract String getCurrentSessionId();
}
