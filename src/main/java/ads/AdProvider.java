/*
 * Defines the contract that network-specific providers implement: loading banner and interstitial
 * ads, reporting readiness, handing out the banner view and showing the interstitial.
 */
package ads;

import android.app.Activity;
import android.view.View;

import info.restaurant.fastfood.burguer.mods.datamodel.MyAds;

public abstract class AdProvider {

  protected Activity activity;
  /**
   * Placements are injected through the setters and read by subclasses inside their load methods,
   * so they must be set before loading.
   */
  protected MyAds bannerPlacement;
  protected MyAds interstitialPlacement;

  public AdProvider(Activity activity) {
    this.activity = activity;
  }

  public abstract boolean isBannerReady();

  public abstract boolean isInterstitialReady();

  public abstract void loadBanner();

  public abstract void loadInterstitial();

  /** Returns the ready-to-display view, or null if not loaded. */
  public abstract View getView();

  public abstract void showInterstitial();

  public void setBannerPlacement(MyAds banner) {
    this.bannerPlacement = banner;
  }

  public void setInterstitialPlacement(MyAds interstitial) {
    this.interstitialPlacement = interstitial;
  }
}
