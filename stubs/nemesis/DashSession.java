/*
 * Stand-in for a media player library's streaming session (library not identified):
 * its tracks and their loaders, the transport in use, the preparation and playback
 * errors and the pending seek.
 */
package nemesis;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DashSession {
    /** The "no position" value of the seek fields. */
    public static final long TIME_UNSET = -9223372036854775807L;

    public final List periodHolders = new ArrayList();
    public final List trackStates = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SessionClient client = new SessionClient();
    public final SessionListener clientListener = new SessionListener();
    public final TrackRegistry trackRegistry = new TrackRegistry();
    public long bufferedUs;
    public boolean usingTcp;
    public boolean prepared;
    public boolean restarting;
    public boolean dirty;
    public IOException preparationError;
    public int portBindingRetryCount;
    public SessionException playbackException;
    public long requestedSeekPositionUs = TIME_UNSET;
    public long pendingSeekPositionUs = TIME_UNSET;
    public long pendingSeekPositionUsForTcpRetry = TIME_UNSET;

    /** While a seek is pending, the position it goes to. */
    public final long bufferedPositionUs() {
        return isSeekPending() ? this.pendingSeekPositionUs : this.bufferedUs;
    }

    public final boolean isSeekPending() {
        return this.pendingSeekPositionUs != TIME_UNSET;
    }

    public final void seekToUs(long positionUs) {
        this.requestedSeekPositionUs = positionUs;
        this.pendingSeekPositionUs = positionUs;
    }

    /** Once every track has its selected id, the session is prepared and no change waits. */
    public final void refresh() {
        for (Object state : this.trackStates) {
            if (((TrackState) state).selectedId == null) {
                return;
            }
        }
        this.dirty = false;
        this.prepared = true;
    }

    /** Gives up the loads over UDP and goes on over TCP. */
    public static void retryWithTcp(DashSession session) {
        session.usingTcp = true;
        for (Object holder : session.periodHolders) {
            ((PeriodHolder) holder).cancelLoad();
        }
    }
}
