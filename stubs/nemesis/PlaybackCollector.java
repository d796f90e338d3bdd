/*
 * Stand-in for the media player library's analytics collector: its period-queue tracker and
 * the player it follows.
 */
package nemesis;

public final class PlaybackCollector {
    public PeriodQueueTracker queueTracker;
    public PlayerHandle player;
}
