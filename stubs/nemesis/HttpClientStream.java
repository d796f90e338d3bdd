/*
 * Stand-in for a remote-call library's HTTP client stream: its method, whether it sends
 * by GET, and its transport state.
 */
package nemesis;

public final class HttpClientStream {
    public final StreamMethod method;
    public final TransportState transportState = new TransportState();
    public boolean useGet;

    public HttpClientStream(StreamMethod method) {
        this.method = method;
    }
}
