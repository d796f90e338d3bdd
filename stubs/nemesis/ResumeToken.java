/*
 * Stand-in for a coroutine library's token that a taken resume gives.
 */
package nemesis;

public final class ResumeToken {
    public static final ResumeToken INSTANCE = new ResumeToken();

    private ResumeToken() {
    }
}
