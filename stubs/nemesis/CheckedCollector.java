/*
 * Stand-in for a coroutine library's checking flow collector: it wraps a collector for
 * one coroutine context, and is released when the flow is done.
 */
package nemesis;

import kotlin.coroutines.CoroutineContext;

public final class CheckedCollector implements ValueCollector {
    public final ValueCollector collector;
    public final CoroutineContext collectContext;
    public boolean released;

    public CheckedCollector(ValueCollector collector, CoroutineContext collectContext) {
        this.collector = collector;
        this.collectContext = collectContext;
    }

    public final void releaseIntercepted() {
        this.released = true;
    }
}
