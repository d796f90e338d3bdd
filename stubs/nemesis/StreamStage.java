/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * a stage over an upstream stream. Mode 0 maps each value with the function and drops
 * the values it maps to null (so a filter gives back a value or null); mode 1 hands on
 * each element of the collection that the function gives; made without a function, the
 * stage gives all the upstream's values as one list when the upstream completes.
 */
package nemesis;

import java.util.ArrayList;
import java.util.List;

public class StreamStage extends BufferedStream {
    public final Observer function;
    public final int mode;

    public StreamStage(BufferedStream upstream, Observer function, int mode) {
        super(upstream, StreamDefaults.bufferSize);
        this.function = function;
        this.mode = mode;
    }

    public StreamStage(BufferedStream upstream) {
        this(upstream, null, 2);
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        List<Object> collected = new ArrayList<>();
        this.upstream.subscribe(new Subscriber() {
            private boolean done;

            @Override
            public void onSubscribe(Object handle) {
                subscriber.onSubscribe(handle);
            }

            @Override
            public void onNext(Object value) {
                if (this.done) {
                    return;
                }
                if (StreamStage.this.mode == 2) {
                    collected.add(value);
                    return;
                }
                Object result;
                try {
                    // The library also catches errors other than RuntimeException and cancels the
                    // upstream. Here the upstream goes on, and its later values are dropped
                    // through done.
                    result = StreamStage.this.function.apply(value);
                } catch (RuntimeException e) {
                    onError(e);
                    return;
                }
                if (StreamStage.this.mode == 1) {
                    for (Object item : (Iterable<?>) result) {
                        subscriber.onNext(item);
                    }
                } else if (result != null) {
                    subscriber.onNext(result);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (!this.done) {
                    this.done = true;
                    subscriber.onError(error);
                }
            }

            @Override
            public void onComplete() {
                if (!this.done) {
                    this.done = true;
                    if (StreamStage.this.mode == 2) {
                        subscriber.onNext(collected);
                    }
                    subscriber.onComplete();
                }
            }
        });
    }
}
