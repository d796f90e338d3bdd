/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * the last stage, which hands each value to the result callback and gives on what that
 * gives.
 */
package nemesis;

public final class ResultStream extends StreamStage {
    public ResultStream(SharedStream upstream, Observer callback, int mode) {
        super(upstream, callback, mode);
    }
}
