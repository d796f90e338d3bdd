/*
 * Stand-in for the second string obfuscator's runtime: it decodes nothing and
 * gives back its text, so each hidden string is "" at run time.
 */
package nemesis;

public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}
