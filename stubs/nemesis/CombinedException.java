/*
 * Stand-in for a reactive library's composite error: the first error, with the second kept as
 * suppressed.
 */
package nemesis;

public final class CombinedException extends RuntimeException {
    public CombinedException(Throwable first, Throwable second) {
        super(first.toString(), first);
        addSuppressed(second);
    }
}
