/*
 * Receives the result of an AdMob interstitial load and writes it back into the owning AdMobAds.
 * It attaches a FullScreenCallback that shares this loader's click counter.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoader extends InterstitialAdLoadCallback {

  final AdMobAds adMobAds;
  /**
   * Incremented by FullScreenCallback and compared against AdMobAds.getMaxClicks.
   */
  int clicks = 0;

  InterstitialLoader(AdMobAds adMobAds) {
    this.adMobAds = adMobAds;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    Log.e("ADS_ADMOB", "Error loading interstitial: " + loadAdError.getMessage());
    // A previously stored interstitial object is left in place but marked not ready.
    adMobAds.setInterstitialLoaded(false);
  }

  @Override
  public void onAdLoaded(InterstitialAd interstitialAd) {
    adMobAds.setInterstitial(interstitialAd);
    adMobAds.setInterstitialLoaded(true);

    // Attached after storing, so the callback reads the same instance through getInterstitial.
    adMobAds.getInterstitial().setFullScreenContentCallback(new FullScreenCallback(this));
  }
}
