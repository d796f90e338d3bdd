/*
 * Stand-in for a reactive library's flat-map observer: each value of the source goes
 * through the mapper, and what the mapper gives is handed to the downstream subscriber
 * (an Observable is subscribed to, any other value is passed on).
 */
package nemesis;

public final class WrappedEmitter implements Subscriber {
    public final int kind;
    public final Subscriber downstream;
    public final Observer mapper;

    public WrappedEmitter(int kind, Subscriber downstream, Observer mapper) {
        this.kind = kind;
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override
    public final void onSubscribe(Object handle) {
    }

    @Override
    public final void onNext(Object value) {
        Object mapped;
        try {
            mapped = this.mapper.apply(value);
        } catch (RuntimeException e) {
            this.downstream.onError(e);
            return;
        }
        if (mapped instanceof Observable) {
            ((Observable) mapped).subscribe(this.downstream);
        } else {
            this.downstream.onNext(mapped);
            this.downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable error) {
        this.downstream.onError(error);
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }
}
