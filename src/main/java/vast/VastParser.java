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
     * Builds the model at the first event 2 whose tag passes the VAST check, and returns null if
     * event 3 or 1 comes first. Throws on a null stream or when the very first event is 1.
     */
    public static VastModel parse(InputStream stream) throws Exception {
        if (stream == null) {
            throw new Exception();
        } else {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            parser.setInput(stream, null);
            int t = parser.next();
            if (t == 1) {
                throw new Exception();
            } else {
                while (t != 3 && t != 1) {
                    if (parser.getEventType() == 2 && XmlTags.isTag(parser.getName(), "VAST")) {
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

            VastModel model;
            try {
                s = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset().name()));
                model = parse(s);
                return model;
            } catch (Exception e) {
                // The cause is only logged here, so the caller gets a bare Exception. A null
                // result from parse is returned as is, not thrown.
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
