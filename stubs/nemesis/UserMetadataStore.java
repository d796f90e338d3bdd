/*
 * Stand-in for the crash-reporting service's user metadata: the user id (marked while it is
 * not yet handed on), the custom attributes and the worker that hands them on.
 */
package nemesis;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class UserMetadataStore {
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);
    public final KeyValueStore attributes = new KeyValueStore();
    public WorkerHolder worker;
}
