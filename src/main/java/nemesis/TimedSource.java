/*
 * Source stepped by next that reports its current and total values as longs.
 */
package nemesis;

public interface TimedSource {
    public static final LongSequence DEFAULT_SPEC = new LongSequence(9);

    long getCurrent();

    long getTotal();

    boolean next();
}
