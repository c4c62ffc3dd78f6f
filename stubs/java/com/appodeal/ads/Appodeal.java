/* Stand-in for the Appodeal SDK, which is not rebuilt here: initialize loads the requested ad types, shows report shown; no ads are fetched or drawn. */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads report to the callbacks set at that time, on the main looper. A test may set failLoads
 * to make loads fail, and reset() to forget what an earlier test loaded.
 */
public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;

    public static boolean failLoads = false;
    private static int loaded = 0;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;

    public static void reset() {
        failLoads = false;
        loaded = 0;
    }

    /**
     * The app key is ignored, and loads finish at once on the main looper, failing only while
     * failLoads is set; the Appodeal SDK fetches ads over the network.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if ((adTypes & BANNER) != 0 && bannerCallbacks != null) {
                if (failLoads) {
                    bannerCallbacks.onBannerFailedToLoad();
                } else {
                    loaded |= BANNER;
                    bannerCallbacks.onBannerLoaded(50, false);
                }
            }
            if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
                if (failLoads) {
                    interstitialCallbacks.onInterstitialFailedToLoad();
                } else {
                    loaded |= INTERSTITIAL;
                    interstitialCallbacks.onInterstitialLoaded(false);
                }
            }
        });
    }

    public static boolean isLoaded(int adType) {
        return (loaded & adType) == adType;
    }

    public static BannerView getBannerView(Activity activity) {
        return new BannerView(activity);
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    /** An interstitial is used up when shown; a banner stays loaded. */
    public static void show(Activity activity, int adType) {
        if (adType == INTERSTITIAL) {
            loaded &= ~INTERSTITIAL;
            new Handler(Looper.getMainLooper()).post(() -> interstitialCallbacks.onInterstitialShown());
        } else {
            new Handler(Looper.getMainLooper()).post(() -> bannerCallbacks.onBannerShown());
        }
    }
}
