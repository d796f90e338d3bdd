/*
 * Stand-in for the realtime-database library's assertion helper.
 */
package nemesis;

public final class Checks {
    private Checks() {
    }

    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
