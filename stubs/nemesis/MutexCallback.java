/*
 * Stand-in for a coroutine library's mutex: run when a waiter that was given the lock is
 * canceled, it unlocks the mutex again.
 */
package nemesis;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MutexCallback implements Function1<Throwable, Unit> {
    public final SuspendMutex mutex;
    public final ContinuationWrapper waiter;
    public final int kind;

    public MutexCallback(SuspendMutex mutex, ContinuationWrapper waiter, int kind) {
        this.mutex = mutex;
        this.waiter = waiter;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        // Only clears the owner; the kotlinx mutex's unlock also passes the lock to the next
        // waiter.
        SuspendMutex.ownerUpdater.set(this.mutex, null);
        return Unit.INSTANCE;
    }
}
