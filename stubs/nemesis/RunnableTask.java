/*
 * Stand-in for a media player library's streaming session (library not identified):
 * run on the session's thread when a track's format changes (kind 0) or the tracks
 * end (kind 1): the session checks whether it is ready.
 */
package nemesis;

public final class RunnableTask implements Runnable {
    public final DashSession session;
    public final int kind;

    public RunnableTask(DashSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.session.refresh();
    }
}
