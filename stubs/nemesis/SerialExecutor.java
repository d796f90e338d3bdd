/*
 * Stand-in for the crash-reporting service's serial executor: tasks run one after another
 * on one thread.
 */
package nemesis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SerialExecutor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    public final void submit(Runnable task) {
        thread.execute(task);
    }
}
