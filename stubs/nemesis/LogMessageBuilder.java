/*
 * Stand-in for the obfuscator's outlined StringBuilder helpers: each appends a
 * hidden string, which gives back its text (see StringDecoder), then a value.
 */
package nemesis;

public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder append(String text, String key, StringBuilder builder, Object value) {
        return builder.append(StringDecoder.decode(text, key)).append(value);
    }

    public static String concat(String text, String key, StringBuilder builder, int value) {
        return append(text, key, builder, value).toString();
    }

    /** Position of an enum that R8 has turned into the ints 1..n. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static StringBuilder begin(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
