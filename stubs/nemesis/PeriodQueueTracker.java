/*
 * Stand-in for the media player library's period-queue tracker (a leftover that only that
 * library's code would build): the queued periods, the playing, reading and current ones.
 * Fitting them to a new timeline is the library's.
 */
package nemesis;

import java.util.List;

public abstract class PeriodQueueTracker {
    public Object queue;
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPeriod;
    public Object period;

    /** The current period: the playing one, while the queue holds it. */
    public static MediaPeriodKey findCurrentPeriod(PlayerHandle player, List queue, MediaPeriodKey playingPeriod, PeriodInfo period) {
        // Ignores player and period; the library finds it from the player's timeline position.
        return queue.contains(playingPeriod) ? playingPeriod : null;
    }

    public abstract void updateTimeline(Object timeline);
}
