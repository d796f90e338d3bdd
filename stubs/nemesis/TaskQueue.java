/*
 * Stand-in for the analytics (measurement) service's core, a Google service that can't be had
 * here (a leftover that only that library's code would build): its log, its flag config and
 * the channel its tasks go to.
 */
package nemesis;

public final class TaskQueue {
    public MeasurementLog log;
    public Config config;
    public TaskChannel taskChannel;

    /** A part of the service may be used only once it has been made. */
    public static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Whether a flag is on. */
    public interface Config {
        boolean isEnabled(Object scope, Object flag);
    }
}
