/*
 * Stand-in for the media player library's DRM session manager (a leftover that only that
 * library's code would build); acquiring a DRM session is the library's work.
 */
package nemesis;

import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;

public abstract class SessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    public final Collection<PreacquiredSession> preacquiredSessions = new HashSet<>();

    public abstract Object acquireSession(Looper playbackLooper, Object eventDispatcher, MediaFormat format, boolean shouldReportAcquire);
}
