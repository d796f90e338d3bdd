/*
 * Stand-in for a task library's finished task: it ended with a result, with a failure,
 * or was canceled.
 */
package nemesis;

public final class CompletedTask implements TaskResult {
    public final Object result;
    public final Exception exception;
    public final boolean canceled;

    public CompletedTask(Object result, Exception exception, boolean canceled) {
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
    }

    @Override
    public final Object result() {
        return this.result;
    }

    @Override
    public final Exception exception() {
        return this.exception;
    }

    @Override
    public final boolean isSuccessful() {
        return !this.canceled && this.exception == null;
    }
}
