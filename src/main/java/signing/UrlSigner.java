/*
 * Signs URLs with a one-hour expiry. The signer holds only the key string, and each sign call
 * builds a fresh Mac, so one instance can sign any number of URLs one after another.
 */
package signing;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs URLs for the content server: appends "expires" (now plus one hour, in seconds) and
 * "signature" (hex HMAC-SHA256 of the URL and that time under the key) as query parameters.
 */
public class UrlSigner {
    private final String key;

    public UrlSigner(String key) {
        this.key = key;
    }

    public String sign(String url) {
        // Seconds since the epoch plus 3600. Example: at 5000 s the signed URL carries
        // expires=8600.
        long expires = System.currentTimeMillis() / 1000 + 3600;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder signature = new StringBuilder();
            // The MAC covers the URL followed directly by the expiry digits, with no separator, so
            // checking it needs exactly that concatenation.
            for (byte b : mac.doFinal((url + expires).getBytes(StandardCharsets.UTF_8))) {
                // %02x on a byte gives two hex digits even for negative values, so -1 becomes "ff"
                // and the 32-byte MAC is always 64 characters.
                signature.append(String.format("%02x", b));
            }
            // Adds the parameters with & when the URL already has a "?", and otherwise starts a
            // query with ?.
            return url + (url.contains("?") ? "&" : "?") + "expires=" + expires + "&signature=" + signature;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
