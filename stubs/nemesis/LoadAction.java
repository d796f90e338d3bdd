/*
 * Stand-in for a media player library's answer to a load error: retry or not, and after
 * how long.
 */
package nemesis;

public final class LoadAction {
    public final int type;
    public final long retryDelayMs;

    public LoadAction(int type, long retryDelayMs) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
    }
}
