/*
 * Stand-in for the media player library's pre-acquired DRM session reference (a leftover that
 * only that library's code would build).
 */
package nemesis;

public final class PreacquiredSession {
    public SessionManager manager;
    public boolean released;
    public Object session;
    public Object eventDispatcher;
}
