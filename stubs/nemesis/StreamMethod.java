/*
 * Stand-in for a remote-call library's method: its full name.
 */
package nemesis;

public final class StreamMethod {
    public final String fullName;

    public StreamMethod(String fullName) {
        this.fullName = fullName;
    }
}
