/*
 * Stand-in for the media player library's audio-capabilities receiver (a leftover that only
 * that library's code would build): it keeps the latest audio state of the device.
 */
package nemesis;

public final class DeviceStateTracker {
    private DeviceState state;

    public static void update(DeviceStateTracker tracker, DeviceState state) {
        synchronized (tracker) {
            tracker.state = state;
        }
    }
}
