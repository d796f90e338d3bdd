/*
 * Stand-in for the media player library's media-source list: the DRM listener it forwards to.
 */
package nemesis;

public final class ListenerBridge {
    public SessionEventListener eventDispatcher;
}
