/*
 * Stand-in for the A/B-testing library's error when its analytics back end is not there.
 */
package nemesis;

public final class AbtUnavailableException extends Exception {
    public AbtUnavailableException(String message) {
        super(message);
    }
}
