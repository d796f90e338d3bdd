/*
 * Stand-in for a media player library's loader: its answers to a load error.
 */
package nemesis;

public final class LoadRunner {
    public static final LoadAction RETRY = new LoadAction(0, DashSession.TIME_UNSET);
    public static final LoadAction DONT_RETRY = new LoadAction(2, DashSession.TIME_UNSET);

    private LoadRunner() {
    }
}
