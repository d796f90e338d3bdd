/*
 * Stand-in for an image library's request-state helper (R8 outline): whether a
 * request state is a final one.
 */
package nemesis;

public final class Errors {
    private Errors() {
    }

    /** States 4 (succeeded) and 5 (failed) are final. */
    public static boolean isFinished(int state) {
        return state == 4 || state == 5;
    }
}
