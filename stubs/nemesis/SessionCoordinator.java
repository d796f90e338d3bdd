/*
 * Stand-in for the crash-reporting service's session reports (a leftover that only that
 * library's code would build); storing them is the service's.
 */
package nemesis;

public interface SessionCoordinator {
    void persistEvent(Throwable error, Thread thread, String eventType, EventMetadata metadata, boolean includeAllThreads);
}
