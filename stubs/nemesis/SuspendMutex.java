/*
 * Stand-in for a coroutine library's mutex: its owner, set atomically.
 */
package nemesis;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SuspendMutex {
    public static final AtomicReferenceFieldUpdater<SuspendMutex, Object> ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SuspendMutex.class, Object.class, "owner");

    public volatile Object owner;
}
