/* Stand-in for the Appodeal SDK, which is not rebuilt here: initialize loads the requested ad types, shows report shown; no ads are fetched or drawn. */
package com.appodeal.ads;

public interface BannerCallbacks {
    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerShowFailed();

    void onBannerClicked();

    void onBannerExpired();
}
