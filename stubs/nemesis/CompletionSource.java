/*
 * Stand-in for the Google task library's completion source: a result or an error, set once;
 * Guava's settable future does the work.
 */
package nemesis;

import com.google.common.util.concurrent.SettableFuture;

public final class CompletionSource {
    private final SettableFuture<Object> future = SettableFuture.create();

    public final void setResult(Object result) {
        if (!future.set(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public final void setException(Exception error) {
        if (!future.setException(error)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
