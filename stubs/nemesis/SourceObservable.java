/*
 * Stand-in for a reactive library's operator with an upstream source: subscribing runs
 * subscribeActual().
 */
package nemesis;

public abstract class SourceObservable implements StreamSource {
    protected final StreamSource source;

    public SourceObservable(StreamSource source) {
        this.source = source;
    }

    /**
     * With no null check or plugin hook, a null observer goes straight to subscribeActual, where
     * the library throws a NullPointerException first.
     */
    @Override
    public final void subscribe(StreamObserver observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(StreamObserver observer);
}
