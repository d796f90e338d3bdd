/*
 * Connects a subscriber to a Dispatcher through a WrappedEmitter built with the mapper.
 */
package nemesis;

public final class ObservableBridge extends Observable {
    public final Dispatcher source;
    public final Observer mapper;

    public ObservableBridge(Dispatcher source, Observer mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        WrappedEmitter emitter = new WrappedEmitter(0, subscriber, this.mapper);
        // The emitter reaches the subscriber before the source starts emitting into it.
        subscriber.onSubscribe(emitter);
        source.subscribe(emitter);
    }
}
