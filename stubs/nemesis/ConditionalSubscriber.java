/*
 * Stand-in for a reactive library's subscriber that can turn a value down: tryOnNext()
 * says whether it took it.
 */
package nemesis;

public interface ConditionalSubscriber extends FlowSubscriber {
    boolean tryOnNext(Object value);
}
