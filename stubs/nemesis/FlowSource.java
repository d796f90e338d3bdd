/*
 * Stand-in for a reactive library's publisher: it gives its values to the subscriber it is
 * subscribed with.
 */
package nemesis;

public interface FlowSource {
    void subscribe(FlowSubscriber subscriber);
}
