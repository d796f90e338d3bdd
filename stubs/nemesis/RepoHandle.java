/*
 * Stand-in for the realtime-database library's repo (a leftover that only that library's
 * code would build): its log and its connection to the database server.
 */
package nemesis;

public final class RepoHandle {
    public RealtimeConnection.Logger logger;
    public RealtimeConnection connection;
}
