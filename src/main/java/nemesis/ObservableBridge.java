package nemesis;

public final class ObservableBridge extends Observable {
    public final Dispatcher source;
    public final Observer downstream;

    public ObservableBridge(Dispatcher source, Observer observer) {
        this.source = source;
        this.downstream = observer;
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        WrappedEmitter emitter = new WrappedEmitter(0, subscriber, this.downstream);
        subscriber.onSubscribe(emitter);
        source.subscribe(emitter);
    }
}
