/*
 * Wraps the Google Mobile Ads SDK behind AdProvider: it builds an adaptive anchored banner, loads
 * interstitials, and tracks readiness in two flags that SDK callbacks set. Both load methods
 * return early when AccessPolicy reports ads disabled. Both request non-personalized ads (the
 * "npa" extra set to "1") unless personalization is allowed, and also when building the request
 * throws. Interstitial results arrive in InterstitialLoader, which stores the ad back through the
 * package-private setters and attaches a FullScreenCallback that reloads after dismissal and
 * enforces maxClicks. Banner clicks are counted in the banner listener, which tears the banner
 * down at the same limit.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import policy.AccessPolicy;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

public class AdMobAds extends AdProvider {

  /* INTERSTITIAL */
  private InterstitialAd interstitial;

  /* BANNER */
  private AdView banner;

  /* AUX VARIABLES */
  private final boolean adsDisabled;
  /**
   * Read once in the constructor, so a later change to the consent policy does not affect requests
   * made by this instance.
   */
  private final boolean personalized;
  /**
   * Shared limit for the banner listener and FullScreenCallback; each keeps its own click count
   * against it.
   */
  private final int maxClicks;
  private boolean bannerLoaded;
  private boolean interstitialLoaded;

  public AdMobAds(Activity activity, int maxClicks) {
    super(activity);
    this.adsDisabled = AccessPolicy.isAdsDisabled(activity);
    this.maxClicks = maxClicks;
    this.personalized = AccessPolicy.isPersonalizedAdsAllowed(activity);
  }

  InterstitialAd getInterstitial() {
    return interstitial;
  }

  void setInterstitial(InterstitialAd interstitial) {
    this.interstitial = interstitial;
  }

  void setInterstitialLoaded(boolean interstitialLoaded) {
    this.interstitialLoaded = interstitialLoaded;
  }

  int getMaxClicks() {
    return maxClicks;
  }

  /**
   * Converts the screen width from pixels to dp for the adaptive banner, e.g. 1080 px at density
   * 2.75 gives 392.7, truncated to 392 dp.
   */
  private AdSize createAdSize() {

    Display display = activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;

    int adWidth = (int) (widthPixels / density);

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
  }

  /** Starts MainActivity and finishes the current activity. */
  void openMainActivity() {
    // The current activity is finished after starting MainActivity, so Back does not return to it.
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }

  @Override
  public boolean isBannerReady() {
    // Both checks are needed because the click limit sets banner to null while bannerLoaded can
    // still be true.
    return banner != null && bannerLoaded;
  }

  @Override
  public boolean isInterstitialReady() {
    return interstitial != null && interstitialLoaded;
  }

  @Override
  public void loadBanner() {
    if (adsDisabled) {
      return;
    }

    // A fresh AdView is created on every call and replaces the reference to any previous banner.
    banner = new AdView(activity.getApplicationContext());
    banner.setAdUnitId(bannerPlacement.getPlacementId());

    AdRequest adElement;
    try {
      if (!personalized) {
        Bundle extraBundle = new Bundle();
        extraBundle.putString("npa", "1");
        adElement = new AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter.class, extraBundle).build();
      } else {
        adElement = new AdRequest.Builder().build();
      }
    } catch (Exception e) {
      // Fallback when building the request fails: non-personalized ads are requested.
      Bundle extraBundle = new Bundle();
      extraBundle.putString("npa", "1");
      adElement = new AdRequest.Builder()
          .addNetworkExtrasBundle(AdMobAdapter.class, extraBundle).build();
    }

    AdSize adSize = createAdSize();
    banner.setAdSize(adSize);
    banner.setAdListener(new AdListener() {

      // Per listener, so the count starts again at zero each time loadBanner installs a new
      // listener.
      int clicks = 0;

      @Override
      public void onAdClicked() {
        super.onAdClicked();
        clicks++;
        Log.d("ADMOB_ADS", "Numero de clicks en el banner: " + clicks);
        // With maxClicks 3, the third click destroys and hides the banner; after that
        // isBannerReady is false and getView returns null.
        if (clicks >= maxClicks) {
          banner.destroy();
          banner.setVisibility(View.GONE);
          banner = null;
        }
      }

      @Override
      public void onAdClosed() {
        super.onAdClosed();
      }

      @Override
      public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Log.e("ADS_ADMOB", "Error loading banner in AdAdmob.class: " + adError.getMessage());
        // Clearing the flag keeps getView from returning a banner that failed to load.
        bannerLoaded = false;
      }

      @Override
      public void onAdImpression() {
        super.onAdImpression();
      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        bannerLoaded = true;
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
      }
    });

    banner.loadAd(adElement);
  }

  @Override
  public void loadInterstitial() {
    if (adsDisabled) {
      return;
    }

    AdRequest adElement;
    try {
      if (!personalized) {
        Bundle extraBundle = new Bundle();
        extraBundle.putString("npa", "1");
        adElement = new AdRequest
            .Builder()
            .addNetworkExtrasBundle(AdMobAdapter.class, extraBundle)
            .build();
      } else {
        adElement = new AdRequest.Builder().build();
      }
    } catch (Exception e) {
      Bundle extraBundle = new Bundle();
      extraBundle.putString("npa", "1");
      adElement = new AdRequest
          .Builder()
          .addNetworkExtrasBundle(AdMobAdapter.class, extraBundle)
          .build();
    }

    // Asynchronous: the interstitial field and its ready flag are set only later, in
    // InterstitialLoader.onAdLoaded.
    InterstitialAd.load(
        activity,
        interstitialPlacement.getPlacementId(),
        adElement,
        new InterstitialLoader(this));
  }

  @Override
  public View getView() {
    // The banner is returned only after onAdLoaded has fired; before that callers get null.
    if (bannerLoaded) {
      return banner;
    }
    return null;
  }

  @Override
  public void showInterstitial() {
    // When nothing is ready, this call shows nothing and only starts a load, so a later call can
    // show it.
    if (interstitial != null && interstitialLoaded) {
      interstitial.show(activity);
    } else {
      loadInterstitial();
    }
  }
}
