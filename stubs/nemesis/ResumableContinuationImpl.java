/*
 * Stand-in for a coroutine library's cancellable continuation: resumed once, with the
 * value first offered to it or the result it is given; as a waiter it keeps its place in
 * a wait queue.
 */
package nemesis;

import kotlin.coroutines.CoroutineContext;

public class ResumableContinuationImpl implements SegmentWaiter {
    public final CoroutineContext context;
    public WaitSegment segment;
    public int segmentIndex = -1;
    public Object result;
    public MutexCallback onCancellation;
    public boolean resumed;
    public boolean completed;

    public ResumableContinuationImpl(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final void forwardFrame(WaitSegment segment, int index) {
        this.segment = segment;
        this.segmentIndex = index;
    }

    /** The first offer is taken and gets the token; later ones get null. */
    public final synchronized ResumeToken interceptSuspend(CoroutineSuspendMarker value, MutexCallback onCancellation) {
        if (this.resumed) {
            return null;
        }
        this.resumed = true;
        this.result = value;
        this.onCancellation = onCancellation;
        return ResumeToken.INSTANCE;
    }

    public final synchronized void emit(Object token) {
        this.completed = true;
    }

    public final synchronized void resumeWith(Object result) {
        // A second resume is ignored here; the kotlinx cancellable continuation throws on one
        // unless it was cancelled, and it dispatches the coroutine.
        if (!this.resumed) {
            this.resumed = true;
            this.result = result;
        }
        this.completed = true;
    }
}
