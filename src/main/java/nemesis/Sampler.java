/*
 * Returns a Sample for a timestamp on a TimeBase, and reset does nothing by default.
 */
package nemesis;

public interface Sampler {
    default void reset() {
    }

    Sample sample(TimeBase timeBase, long targetTimestamp);
}
