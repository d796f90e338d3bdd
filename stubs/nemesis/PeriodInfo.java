/*
 * Stand-in for the media player library's timeline period: where it starts in its window.
 */
package nemesis;

public final class PeriodInfo {
    public long positionInWindowUs;
}
