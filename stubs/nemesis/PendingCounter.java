/*
 * Stand-in for the media player library's asynchronous codec callback (a leftover that only
 * that library's code would build): flushes still pending, counted under its lock; what it
 * does once they are done is the library's.
 */
package nemesis;

public abstract class PendingCounter {
    public final Object lock = new Object();
    public boolean stopped;
    public long pendingCount;
    public Object pendingError;

    public abstract void onPendingDone();
}
