/*
 * Stand-in for the analytics (measurement) service's gate of the trigger feature, which loads
 * that feature's flags before they are read. Here the flags are those of TaskQueue.Config,
 * so there is nothing more to load.
 */
package nemesis;

public final class TriggerFeatureGate {
    private TriggerFeatureGate() {
    }

    public static void ensureLoaded() {
    }
}
