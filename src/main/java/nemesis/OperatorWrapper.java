package nemesis;

public final class OperatorWrapper extends FlowableWithUpstream {

    public final RunnableAction mapper;
    public final int prefetch;
    public final boolean delayError;

    public OperatorWrapper(FlowSource upstream, int prefetch) {
        super(upstream);
        this.mapper = DefaultCallbacks.DEFAULT_ACTION;
        this.prefetch = prefetch;
        this.delayError = true;
    }

    @Override
    public final void subscribeActual(FlowSubscriber subscriber) {
        source.subscribe(new BufferSubscriber(subscriber, this.prefetch, this.delayError, this.mapper));
    }
}
