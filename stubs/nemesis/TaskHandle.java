/*
 * Stand-in for a library's handle on a task (library not identified): its state, which
 * cancelling marks.
 */
package nemesis;

public final class TaskHandle {
    public final TaskState state = new TaskState();

    public final void cancel() {
        state.cancelled = true;
    }
}
