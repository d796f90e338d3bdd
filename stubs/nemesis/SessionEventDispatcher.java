/*
 * Stand-in for the media player library's DRM event dispatcher: the window and period that
 * its events are about.
 */
package nemesis;

public final class SessionEventDispatcher {
    public int windowIndex;
    public MediaPeriodKey periodId;
}
