/*
 * Stand-in for the crash-reporting service's limit on the length of a value.
 */
package nemesis;

public final class TextLimits {
    private TextLimits() {
    }

    /**
     * The service's version trims the value before cutting it, while this one only cuts at
     * maxLength.
     */
    public static String truncate(int maxLength, String value) {
        if (value == null || value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength);
    }
}
