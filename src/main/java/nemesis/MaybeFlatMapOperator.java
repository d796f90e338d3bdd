/*
 * Maps the source's items to inner sources and relays their output. A Callable source is resolved
 * at subscription time: its value, if any, is mapped. The inner source is then either read at
 * once, when it is itself Callable, or subscribed to directly by the observer. Any other source
 * goes through a MapperObserver, the only path that uses prefetch.
 */
package nemesis;

import java.util.concurrent.Callable;

public final class MaybeFlatMapOperator extends SourceObservable {

    public final ValueMapper mapper;
    public final int prefetch;

    public MaybeFlatMapOperator(StreamSource source, ValueMapper mapper, int prefetch) {
        super(source);
        this.mapper = mapper;
        this.prefetch = prefetch;
    }

    @Override
    public final void subscribeActual(StreamObserver observer) {
        Object result;

        if (source instanceof Callable) {
            try {
                result = ((Callable) source).call();
            } catch (Throwable ex) {
                // Each failure is checked for fatal errors, and then the observer gets a
                // subscription before onError, since no signal may precede onSubscribe.
                FatalErrors.throwIfFatal(ex);
                observer.onSubscribe(EmptyHandle.INSTANCE);
                observer.onError(ex);
                return;
            }

            // A null result means there is no value, so the observer completes without the mapper
            // being called.
            if (result == null) {
                observer.onSubscribe(EmptyHandle.INSTANCE);
                observer.onComplete();
                return;
            }

            StreamSource inner;

            try {
                inner = (StreamSource) mapper.apply(result);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                observer.onSubscribe(EmptyHandle.INSTANCE);
                observer.onError(ex);
                return;
            }

            if (inner instanceof Callable) {
                Object item;

                try {
                    item = ((Callable) inner).call();
                } catch (Throwable ex) {
                    FatalErrors.throwIfFatal(ex);
                    observer.onSubscribe(EmptyHandle.INSTANCE);
                    observer.onError(ex);
                    return;
                }

                if (item == null) {
                    observer.onSubscribe(EmptyHandle.INSTANCE);
                    observer.onComplete();
                } else {
                    // A non-null inner value is emitted through a ScalarValueEmitter, which serves
                    // as the subscription and is run right after onSubscribe.
                    ScalarValueEmitter emitter = new ScalarValueEmitter(observer, item);
                    observer.onSubscribe(emitter);
                    emitter.run();
                }
            } else {
                inner.subscribe(observer);
            }
        } else {
            source.subscribe(new MapperObserver(observer, mapper, prefetch));
        }
    }
}
