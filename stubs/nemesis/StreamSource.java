/*
 * Stand-in for a reactive library's observable source: it gives its values to the observer
 * it is subscribed with.
 */
package nemesis;

public interface StreamSource {
    void subscribe(StreamObserver observer);
}
