/*
 * Stand-in for the analytics (measurement) service's flags, by name.
 */
package nemesis;

public final class MeasurementFlags {
    public static final String SGTM_BATCH_NOTIFICATIONS = "sgtm_batch_notifications";
    public static final String TRIGGER_NOTIFICATIONS = "trigger_notifications";

    private MeasurementFlags() {
    }
}
