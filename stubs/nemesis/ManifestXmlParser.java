/*
 * Stand-in for a media player library's streaming manifest parser: it reads the root
 * element of the manifest and its attributes.
 */
package nemesis;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ManifestXmlParser {
    public final String baseUri;

    public ManifestXmlParser(String baseUri) {
        this.baseUri = baseUri;
    }

    public final Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event = parser.getEventType();
        while (event != XmlPullParser.START_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no root element");
            }
            event = parser.next();
        }
        // Only the root's name and attributes are kept; the library's parser reads all child
        // elements into the manifest.
        Map<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return new ParsedManifest(this.baseUri, parser.getName(), attributes);
    }
}
