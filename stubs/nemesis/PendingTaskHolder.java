/*
 * Stand-in for a library's holder of a pending task and its callback (library not identified).
 */
package nemesis;

public final class PendingTaskHolder {
    public TaskHandle pendingTask;
    public Object callback;
}
