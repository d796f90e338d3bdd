/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * the stream of an outside source.
 */
package nemesis;

public final class SourceAdapter extends BufferedStream {
    public final SourceStream source;
    public final int kind;

    public SourceAdapter(SourceStream source, int kind) {
        super(null, StreamDefaults.bufferSize);
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        this.source.subscribe(subscriber);
    }
}
