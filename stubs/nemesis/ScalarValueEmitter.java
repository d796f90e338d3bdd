/*
 * Stand-in for a reactive library's single-value subscription: run() gives the value and
 * the completion, unless the subscription was given up.
 */
package nemesis;

public final class ScalarValueEmitter implements StreamHandle, Runnable {
    public final StreamObserver observer;
    public final Object value;
    public volatile boolean disposed;

    public ScalarValueEmitter(StreamObserver observer, Object value) {
        this.observer = observer;
        this.value = value;
    }

    @Override
    public final void dispose() {
        this.disposed = true;
    }

    /**
     * Unlike the reactive library's scalar subscription, whose state changes by compare-and-set so
     * the value goes out at most once, this run() gives the value again each time it is called
     * before dispose().
     */
    @Override
    public final void run() {
        if (!this.disposed) {
            this.observer.onNext(this.value);
            if (!this.disposed) {
                this.observer.onComplete();
            }
        }
    }
}
