/*
 * Stand-in for a task library's task, once finished: its result or its failure.
 */
package nemesis;

public interface TaskResult {
    Object result();

    Exception exception();

    boolean isSuccessful();

    default Exception getException() {
        return exception();
    }
}
