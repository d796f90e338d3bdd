/*
 * Stand-in for a media player library's network time client: whether it has the time.
 */
package nemesis;

public final class NtpClock {
    public static final Object lock = new Object();
    public static boolean initialized;

    private NtpClock() {
    }
}
