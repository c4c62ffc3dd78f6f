/* Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: loads report loaded, shows report shown; no ads are fetched or drawn. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
