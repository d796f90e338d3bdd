/*
 * Stand-in for a task library's completion listener: told once the task it is added to
 * has finished.
 */
package nemesis;

public interface HeaderSink {
    void onComplete(TaskResult task);
}
