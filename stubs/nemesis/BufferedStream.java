/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * a stream stage that hands on what its upstream gives, holding at most bufferSize values
 * waiting; then() adds a stage that maps each value.
 */
package nemesis;

public class BufferedStream extends Observable {
    public final BufferedStream upstream;
    public final int bufferSize;

    public BufferedStream(BufferedStream upstream, int bufferSize) {
        this.upstream = upstream;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        this.upstream.subscribe(subscriber);
    }

    public final BufferedStream then(Observer function) {
        return new StreamStage(this, function, 0);
    }
}
