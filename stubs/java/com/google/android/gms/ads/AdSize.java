/* Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: loads report loaded, shows report shown; no ads are fetched or drawn. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * The width is ignored in this stub; the SDK sizes the banner from it.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
