/*
 * Stand-in for a library's executor pieces (library not identified): it runs each task it is given
 * on its executor.
 */
package nemesis;

import java.util.concurrent.Executor;

public final class WorkScheduler {
    public final Executor executor;

    public WorkScheduler(Executor executor) {
        this.executor = executor;
    }

    public final void enqueue(Runnable task) {
        this.executor.execute(task);
    }
}
