/*
 * Stand-in for the media player library's media period id (a leftover that only that
 * library's code would build).
 */
package nemesis;

public abstract class PeriodId {
    public Object uid;

    public abstract boolean isAd();
}
