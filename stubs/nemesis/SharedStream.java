/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * a stream that runs its upstream once, for its first subscriber, and gives every
 * subscriber all the values and the end, those already given first.
 */
package nemesis;

import java.util.ArrayList;
import java.util.List;

public final class SharedStream extends BufferedStream {
    private final List<Object> values = new ArrayList<>();
    private final List<Subscriber> subscribers = new ArrayList<>();
    private boolean started;
    private boolean finished;
    private Throwable error;

    public SharedStream(BufferedStream upstream) {
        super(upstream, StreamDefaults.bufferSize);
    }

    /**
     * The handle given to a subscriber is the stream itself, so it can neither cancel nor request,
     * and values are replayed and handed on while this object's lock is held. The library's cache
     * gives each subscriber its own subscription, with backpressure and cancelling.
     */
    @Override
    public final synchronized void subscribe(Subscriber subscriber) {
        subscriber.onSubscribe(this);
        for (Object value : this.values) {
            subscriber.onNext(value);
        }
        if (this.finished) {
            end(subscriber);
            return;
        }
        this.subscribers.add(subscriber);
        if (!this.started) {
            this.started = true;
            this.upstream.subscribe(new Subscriber() {
                @Override
                public void onSubscribe(Object handle) {
                }

                @Override
                public void onNext(Object value) {
                    synchronized (SharedStream.this) {
                        SharedStream.this.values.add(value);
                        for (Subscriber s : new ArrayList<>(SharedStream.this.subscribers)) {
                            s.onNext(value);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    finish(error);
                }

                @Override
                public void onComplete() {
                    finish(null);
                }
            });
        }
    }

    private synchronized void finish(Throwable error) {
        this.finished = true;
        this.error = error;
        for (Subscriber s : this.subscribers) {
            end(s);
        }
        this.subscribers.clear();
    }

    private void end(Subscriber subscriber) {
        if (this.error != null) {
            subscriber.onError(this.error);
        } else {
            subscriber.onComplete();
        }
    }
}
