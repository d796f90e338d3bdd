/*
 * Stand-in for the crash-reporting service's background worker.
 */
package nemesis;

public final class WorkerHolder {
    public SerialExecutor executor;
}
