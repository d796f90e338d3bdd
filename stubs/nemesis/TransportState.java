/*
 * Stand-in for a remote-call library's transport state of a stream: started with its
 * headers and path.
 */
package nemesis;

public final class TransportState {
    public final Object lock = new Object();
    public HeaderMetadata headers;
    public String path;
    public boolean started;

    public static void startStream(TransportState state, HeaderMetadata headers, String path) {
        state.headers = headers;
        state.path = path;
        state.started = true;
    }
}
