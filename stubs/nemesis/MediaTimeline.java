/*
 * Stand-in for the media player library's timeline (a leftover that only that library's code
 * would build); its windows and periods are the library's.
 */
package nemesis;

public abstract class MediaTimeline {
    public abstract boolean isEmpty();

    /** Fills {@code period} with the period of that uid and gives it back. */
    public abstract Object getPeriodByUid(Object uid, PeriodInfo period);
}
