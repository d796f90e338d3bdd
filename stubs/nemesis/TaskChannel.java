/*
 * Stand-in for the analytics (measurement) service's worker: tasks run one after another on
 * one thread.
 */
package nemesis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskChannel {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    public final void submit(MeasurementTask task) {
        thread.execute(task);
    }
}
