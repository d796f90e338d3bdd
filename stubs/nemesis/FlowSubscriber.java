/*
 * Stand-in for a reactive library's subscriber: it gets the values, and ends with an
 * error or the completion.
 */
package nemesis;

public interface FlowSubscriber {
    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
