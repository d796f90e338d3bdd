/*
 * Stand-in for the media player library's audio sink (a leftover that only that library's
 * code would build): the shared state of its background audio-track releases.
 */
package nemesis;

import java.util.concurrent.ExecutorService;

public final class AudioSinkImpl {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioSinkImpl() {
    }
}
