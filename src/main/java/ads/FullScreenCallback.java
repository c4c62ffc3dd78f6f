/*
 * Reacts to the lifecycle of a shown AdMob interstitial. It loads a new one after dismissal and
 * counts clicks on the loader it shares with that load. When the count reaches the provider's
 * maxClicks, it records the limit in AccessPolicy and has the provider restart MainActivity.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import policy.AccessPolicy;

class FullScreenCallback extends FullScreenContentCallback {

  final InterstitialLoader loader;

  FullScreenCallback(InterstitialLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // Called when fullscreen content is dismissed.
    Log.d(
        "MAINACTIVITY",
        "onAdDismissedFullScreenContent:" + loader.adMobAds.getInterstitial().toString());
    // An AdMob interstitial can be shown only once, so a new one is requested after dismissal.
    loader.adMobAds.loadInterstitial();
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    // Called when fullscreen content failed to show.
  }

  @Override
  public void onAdShowedFullScreenContent() {}

  @Override
  public void onAdImpression() {
    // Called when an impression is recorded for an ad.
    Log.d("MAINACTIVITY", "Ad recorded an impression.");
  }

  @Override
  public void onAdClicked() {
    // The counter lives on the loader, and each loadInterstitial creates a new loader, so clicks
    // are counted per loaded interstitial.
    loader.clicks++;
    Log.d("ADMOB_ADS", "Numero de clicks en el interstitial: " + loader.clicks);
    if (loader.clicks >= loader.adMobAds.getMaxClicks()) {
      // Records the limit in AccessPolicy before leaving the current activity.
      AccessPolicy.setClickLimitReached(loader.adMobAds.activity, true);
      loader.adMobAds.openMainActivity();
    }
  }
}
