/*
 * Stand-in for a reactive library's back-pressure buffer: values wait in a buffer of the
 * given size until handed on; a full buffer runs the overflow action and ends the stream
 * with an error. With delayError, an error is passed on only after the waiting values.
 */
package nemesis;

import java.util.ArrayDeque;

public final class BufferSubscriber implements FlowSubscriber {
    public final FlowSubscriber downstream;
    public final int bufferSize;
    public final boolean delayError;
    public final RunnableAction onOverflow;
    public final ArrayDeque<Object> queue = new ArrayDeque<>();
    public boolean done;

    public BufferSubscriber(FlowSubscriber downstream, int bufferSize, boolean delayError, RunnableAction onOverflow) {
        this.downstream = downstream;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
        this.onOverflow = onOverflow;
    }

    @Override
    public final void onNext(Object value) {
        if (this.done) {
            return;
        }
        if (this.queue.size() >= this.bufferSize) {
            IllegalStateException error = new IllegalStateException("Buffer is full");
            try {
                this.onOverflow.run();
            } catch (Throwable overflowError) {
                FatalErrors.throwIfFatal(overflowError);
                error.addSuppressed(overflowError);
            }
            onError(error);
            return;
        }
        this.queue.offer(value);
        drain();
    }

    @Override
    public final void onError(Throwable error) {
        if (this.done) {
            ErrorHooks.onError(error);
            return;
        }
        this.done = true;
        if (this.delayError) {
            drain();
        } else {
            this.queue.clear();
        }
        this.downstream.onError(error);
    }

    @Override
    public final void onComplete() {
        if (!this.done) {
            this.done = true;
            drain();
            this.downstream.onComplete();
        }
    }

    private void drain() {
        Object value;
        while ((value = this.queue.poll()) != null) {
            this.downstream.onNext(value);
        }
    }
}
