/*
 * Stand-in for the Google task library's completion source as the push-messaging library
 * uses it: completed once; Guava's settable future does the work.
 */
package nemesis;

import com.google.common.util.concurrent.SettableFuture;

public final class TaskCompletion {
    private final SettableFuture<Object> future = SettableFuture.create();

    /**
     * A second complete() is ignored, since set() then returns false, while the task library's
     * source throws when completed twice.
     */
    public final void complete(Object result) {
        future.set(result);
    }
}
