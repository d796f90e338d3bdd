/*
 * Stand-in for a media player library's streaming manifest: where it came from, its root
 * element and that element's attributes.
 */
package nemesis;

import java.util.Map;

public final class ParsedManifest {
    public final String baseUri;
    public final String rootName;
    public final Map<String, String> attributes;

    public ParsedManifest(String baseUri, String rootName, Map<String, String> attributes) {
        this.baseUri = baseUri;
        this.rootName = rootName;
        this.attributes = attributes;
    }
}
