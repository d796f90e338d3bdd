/*
 * Stand-in for the media player library's error while a message is handled.
 */
package nemesis;

public final class MessageDeliveryException extends Exception {
    public MessageDeliveryException(String message, Throwable cause) {
        super(message, cause);
    }
}
