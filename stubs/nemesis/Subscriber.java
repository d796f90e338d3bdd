/*
 * Stand-in for a reactive library's observer: it is told of the subscription, then gets
 * the values, and ends with an error or the completion.
 */
package nemesis;

public interface Subscriber {
    void onSubscribe(Object handle);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
