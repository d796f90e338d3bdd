/*
 * Stand-in for a protocol-buffers runtime (lite): a message built without all its required
 * fields.
 */
package nemesis;

public final class UninitializedException extends RuntimeException {
    public UninitializedException() {
        super("Message was missing required fields.");
    }
}
