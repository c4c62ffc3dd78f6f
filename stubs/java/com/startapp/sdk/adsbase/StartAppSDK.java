/* Stand-in for the StartApp SDK, which is not rebuilt here: loads report received, shows report displayed; no ads are fetched or drawn. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    /**
     * Does nothing in this stub; StartApp keeps the app id for its ad requests.
     */
    public static void initParams(Context context, String appId) {
    }

    public static void setUserConsent(Context context, String type, long timestamp, boolean granted) {
    }
}
