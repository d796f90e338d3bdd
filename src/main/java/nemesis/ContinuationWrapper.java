/*
 * Forwards every continuation call to a wrapped delegate, except that a suspend interception is
 * rerouted through a MutexCallback bound to the owning SuspendMutex.
 */
package nemesis;

import kotlin.coroutines.CoroutineContext;

public final class ContinuationWrapper implements ResumableContinuation, SegmentWaiter {

    public final ResumableContinuationImpl delegate;
    public final SuspendMutex owner;

    public ContinuationWrapper(SuspendMutex owner, ResumableContinuationImpl delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void forwardFrame(WaitSegment frame, int offset) {
        delegate.forwardFrame(frame, offset);
    }

    @Override
    public final CoroutineContext getContext() {
        return delegate.context;
    }

    @Override
    public final ResumeToken interceptSuspend(Object result, ResultCallback interceptor) {
        CoroutineSuspendMarker csm = (CoroutineSuspendMarker) result;
        // The passed interceptor is replaced by a MutexCallback for the owner. When the delegate
        // returns a token, the mutex's owner field is cleared through ownerUpdater.
        ResumeToken token = delegate.interceptSuspend(csm, new MutexCallback(owner, this, 1));
        if (token != null) SuspendMutex.ownerUpdater.set(owner, null);
        return token;
    }

    @Override
    public final void emit(Object o) {
        delegate.emit(o);
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
