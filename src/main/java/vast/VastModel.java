/*
 * Reads one VAST element from a pull parser, keeping only its version attribute and skipping
 * everything inside it. The constructor has to be called with the parser on the element's start
 * tag. It leaves the parser on the matching end tag, so the caller can go on parsing after the
 * element.
 */
package vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A VAST element, read from its start tag to its end tag.
 */
public class VastModel {
    private final String version;

    public VastModel(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Null when the element has no version attribute.
        version = parser.getAttributeValue(null, "version");
        int depth = parser.getDepth();
        // The closing tag is the end tag at the same depth as the start tag. Example: for
        // <VAST><Ad/></VAST> starting at depth 1, Ad's end tag is at depth 2 and is passed over,
        // and VAST's end tag at depth 1 stops the loop.
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != depth) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("VAST element not closed", parser, null);
            }
        }
    }

    public String getVersion() {
        return version;
    }
}
