/*
 * Stand-in for a reactive library's base of a subscriber between a source and a
 * conditional subscriber: the downstream, whether it is done, the fused source mode and
 * the queue of a fused source.
 */
package nemesis;

import java.util.Queue;

public abstract class BaseConditionalSubscriber implements ConditionalSubscriber {
    protected final ConditionalSubscriber downstream;
    protected boolean done;
    protected int sourceMode;
    protected Queue<Object> queue;

    public BaseConditionalSubscriber(ConditionalSubscriber downstream) {
        this.downstream = downstream;
    }

    /** A callback's failure ends the stream with that error. */
    protected final void fail(Throwable error) {
        FatalErrors.throwIfFatal(error);
        onError(error);
    }

    /** The next value of a fused source, or null when there is none. */
    public abstract Object poll();
}
