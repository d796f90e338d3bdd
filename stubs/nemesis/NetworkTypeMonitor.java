/*
 * Stand-in for the media player library's network-type observer (a leftover that only that
 * library's code would build): it keeps the latest network type.
 */
package nemesis;

public final class NetworkTypeMonitor {
    private int networkType;

    public static void setNetworkType(NetworkTypeMonitor monitor, int networkType) {
        synchronized (monitor) {
            // Only stored; the media library also notifies its listeners of a change.
            monitor.networkType = networkType;
        }
    }
}
