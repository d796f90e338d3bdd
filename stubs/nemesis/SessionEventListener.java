/*
 * Stand-in for the media player library's DRM session event listener.
 */
package nemesis;

public interface SessionEventListener {
    void onSessionError(int windowIndex, MediaPeriodKey periodId, Exception error);
}
