/* Stand-in for the StartApp SDK, which is not rebuilt here: loads report received, shows report displayed; no ads are fetched or drawn. */
package com.startapp.sdk.adsbase;

public class Ad {
    /**
     * Always null in this stub; StartApp gives the reason a load failed.
     */
    public String getErrorMessage() {
        return null;
    }
}
