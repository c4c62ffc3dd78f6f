/* Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: loads report loaded, shows report shown; no ads are fetched or drawn. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Only a message in this stub; the Mobile Ads AdError also carries a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
