/*
 * Stand-in for the in-app messaging library's experiment payload (a leftover that only that
 * library's code would build).
 */
package nemesis;

public interface ExperimentData {
    String getExperimentId();

    String getVariantId();

    String getTriggerEvent();

    long getExperimentStartTimeMillis();

    long getTriggerTimeoutMillis();

    long getTimeToLiveMillis();
}
