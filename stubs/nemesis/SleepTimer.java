/*
 * Stand-in for a library object (library not identified) that the code only makes with
 * its delay.
 */
package nemesis;

public final class SleepTimer {
    public final long delayMs;

    public SleepTimer(long delayMs) {
        this.delayMs = delayMs;
    }
}
