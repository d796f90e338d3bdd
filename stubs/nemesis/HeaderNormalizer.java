/*
 * Stand-in for a streaming protocol's header names: a known name in any casing is given
 * its standard form; other names stay as they are.
 */
package nemesis;

public final class HeaderNormalizer {
    /**
     * Only these three are known; other standard headers of the protocol keep their given casing.
     */
    private static final String[] KNOWN = {"CSeq", "Session", "User-Agent"};

    private HeaderNormalizer() {
    }

    public static String normalize(String name) {
        for (String known : KNOWN) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
