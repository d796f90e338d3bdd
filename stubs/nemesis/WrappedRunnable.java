/*
 * Stand-in for a library's executor pieces (library not identified): a task handed on to
 * another executor, run as it is.
 */
package nemesis;

public final class WrappedRunnable implements Runnable {
    public final Runnable task;
    public final int kind;

    public WrappedRunnable(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
