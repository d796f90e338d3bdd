/*
 * Stand-in for the string obfuscator's runtime: the app's strings are hidden
 * and are not decoded in this build. Each method gives back its text as it
 * is, so every hidden string is "" at run time (never null).
 */
package nemesis;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}
