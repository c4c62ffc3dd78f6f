/*
 * Parses VAST XML into a VastModel using Android's pull parser. parseString turns a string into a
 * byte stream, passes it to parse and always closes the stream afterward.
 */
package vast;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import logging.LogHelper;

import org.xmlpull.v1.XmlPullParser;

public abstract class VastParser {
    /**
     * Builds the model at the first START_TAG whose tag passes the VAST check, and returns null if
     * END_TAG or END_DOCUMENT comes first. Throws on a null stream or when the very first event is
     * END_DOCUMENT.
     */
    public static VastModel parse(InputStream stream) throws Exception {
        if (stream == null) {
            throw new Exception();
        } else {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns the raw tag name.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the input.
            parser.setInput(stream, null);
            int t = parser.next();
            if (t == XmlPullParser.END_DOCUMENT) {
                throw new Exception();
            } else {
                // The scan stops at the first END_TAG. So <a><VAST> is found, but in <a><b/><VAST>
                // the scan stops at </b> and returns null.
                while (t != XmlPullParser.END_TAG && t != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && XmlTags.isTag(parser.getName(), "VAST")) {
                        // The model is built while the parser is positioned on the VAST start tag.
                        return new VastModel(parser);
                    }

                    t = parser.next();
                }

                return null;
            }
        }
    }

    public static VastModel parseString(String xml) throws Exception {
        if (TextUtils.isEmpty(xml)) {
            throw new Exception();
        } else {
            InputStream s = null;

            try {
                // The bytes are encoded with the platform default charset.
                s = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset().name()));
                return parse(s);
            } catch (Exception e) {
                // Any failure, including one thrown by parse, is logged and then replaced by the
                // plain Exception thrown below; a null result from parse is returned as it is.
                LogHelper.error("VastXmlParser", e);
            } finally {
                if (s != null) {
                    try {
                        s.close();
                    } catch (Exception closeError) {
                        LogHelper.error("VastXmlParser", closeError);
                    }
                }

            }

            throw new Exception();
        }
    }
}
