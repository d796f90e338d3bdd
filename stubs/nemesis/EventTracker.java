/*
 * Stand-in for the realtime-database client that the app uses to record
 * security events (its database server can't be had here). One in-memory
 * tree per process: what the app pushes stays under getReference(), where a
 * test can read it back.
 */
package nemesis;

public final class EventTracker {
    private static EventTracker instance;

    private final EventNode root = new EventNode();

    private EventTracker() {
    }

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public final EventNode getReference() {
        return root;
    }
}
