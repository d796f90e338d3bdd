/*
 * Stand-in for a reactive library's observer: told of its subscription, then given the
 * values, and ended by an error or the completion.
 */
package nemesis;

public interface StreamObserver {
    void onSubscribe(StreamHandle handle);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
