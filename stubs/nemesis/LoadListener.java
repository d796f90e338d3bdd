/*
 * Stand-in for a media player library's loader callback: told when a load has
 * completed, failed or been canceled.
 */
package nemesis;

import java.io.IOException;

public interface LoadListener {
    void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    LoadAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);

    void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);
}
