/*
 * Stand-in for the analytics (measurement) service's log: one channel per level.
 */
package nemesis;

import android.util.Log;

public final class MeasurementLog {
    public final Channel errors = new Channel(Log.ERROR);
    public final Channel verbose = new Channel(Log.VERBOSE);

    /** Writes at one log level. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public final void write(String message) {
            Log.println(priority, "MeasurementLog", message);
        }
    }
}
