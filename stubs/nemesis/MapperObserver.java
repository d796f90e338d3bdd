/*
 * Stand-in for a reactive library's concat-map observer: each upstream value is mapped to
 * a source, whose values go on downstream in turn; the stream completes with the upstream.
 */
package nemesis;

public final class MapperObserver implements StreamObserver {
    public final StreamObserver downstream;
    public final ValueMapper mapper;
    public final int prefetch;
    public boolean done;

    public MapperObserver(StreamObserver downstream, ValueMapper mapper, int prefetch) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.prefetch = prefetch;
    }

    @Override
    public final void onSubscribe(StreamHandle handle) {
        this.downstream.onSubscribe(handle);
    }

    @Override
    public final void onNext(Object value) {
        if (this.done) {
            return;
        }
        StreamSource inner;
        try {
            inner = (StreamSource) this.mapper.apply(value);
        } catch (Throwable error) {
            FatalErrors.throwIfFatal(error);
            onError(error);
            return;
        }
        // Inner sources are subscribed at once, not one after another as a concat-map does.
        inner.subscribe(new StreamObserver() {
            @Override
            public void onSubscribe(StreamHandle handle) {
            }

            @Override
            public void onNext(Object item) {
                if (!MapperObserver.this.done) {
                    MapperObserver.this.downstream.onNext(item);
                }
            }

            @Override
            public void onError(Throwable error) {
                MapperObserver.this.onError(error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public final void onError(Throwable error) {
        if (this.done) {
            ErrorHooks.onError(error);
            return;
        }
        this.done = true;
        this.downstream.onError(error);
    }

    @Override
    public final void onComplete() {
        // Completes with the upstream, without waiting for inner sources as a concat-map would.
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }
}
