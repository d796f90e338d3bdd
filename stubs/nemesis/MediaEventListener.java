/*
 * Stand-in for the media player library's media-source event listener.
 */
package nemesis;

public interface MediaEventListener {
    void onMediaEvent(int windowIndex, MediaPeriodKey periodId, MediaLoadInfo loadInfo);
}
