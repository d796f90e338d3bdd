/*
 * Stand-in for a reactive library's defaults: the buffer size of a stream stage.
 */
package nemesis;

public final class StreamDefaults {
    /**
     * Fixed at 128, while the library reads its buffer size from a system property and uses 128
     * only by default.
     */
    public static final int bufferSize = 128;

    private StreamDefaults() {
    }
}
