/*
 * Stand-in for the media player library's player (a leftover that only that library's code
 * would build): the state that its playback-info updates change.
 */
package nemesis;

import java.util.ArrayList;
import java.util.List;

public final class MediaPlayerCore {
    public int pendingAcks;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyReason;
    public int maskingWindowIndex;
    public boolean hasPendingDiscontinuity;
    public long maskingPositionMs;
    public ConfigStore playbackState;
    public final List<MediaSourceHolder> sourceHolders = new ArrayList<>();
    public final PeriodInfo period = new PeriodInfo();
    public EventCollector eventCollector;

    public final void updatePlaybackInfo(ConfigStore playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
                                         boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs) {
        // The other arguments are ignored; the library's update also compares states and notifies
        // listeners.
        this.playbackState = playbackInfo;
    }
}
