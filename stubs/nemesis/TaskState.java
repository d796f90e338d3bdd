/*
 * Stand-in for a library's task state (library not identified).
 */
package nemesis;

public final class TaskState {
    public boolean finished;
    public boolean cancelled;
}
