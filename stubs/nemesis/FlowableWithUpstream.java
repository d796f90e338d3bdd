/*
 * Stand-in for a reactive library's operator with an upstream publisher: subscribing runs
 * subscribeActual().
 */
package nemesis;

public abstract class FlowableWithUpstream implements FlowSource {
    protected final FlowSource source;

    public FlowableWithUpstream(FlowSource source) {
        this.source = source;
    }

    @Override
    public final void subscribe(FlowSubscriber subscriber) {
        subscribeActual(subscriber);
    }

    public abstract void subscribeActual(FlowSubscriber subscriber);
}
