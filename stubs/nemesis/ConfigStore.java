/*
 * Stand-in for the media player library's playback info (a leftover that only that library's
 * code would build): the timeline, the playing period and its positions.
 */
package nemesis;

public final class ConfigStore {
    public MediaTimeline timeline;
    public PeriodId periodId;
    public long startPositionUs;
    public long positionUs;
}
