/*
 * Adapts the StartApp SDK to AdProvider. The constructor initializes the SDK with the given
 * placement id, records user consent and disables the splash ad before any load. Banner loads
 * recreate the Banner view and retry at once on failure. Interstitial loads create a new
 * StartAppAd whose listener sets the ready flag. Showing an interstitial reloads after it hides or
 * is clicked; when it is not ready, showing only starts a load.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import info.restaurant.fastfood.burguer.mods.datamodel.MyAds;

public class StartAppAds extends AdProvider {

  private Banner banner;
  private StartAppAd interstitial;
  private boolean bannerLoaded;
  private boolean interstitialLoaded;

  /**
   * The MyAds argument is used only for SDK initialization; the placements set through AdProvider
   * are not read by this class.
   */
  public StartAppAds(Activity activity, MyAds myAds) {
    super(activity);
    StartAppSDK.initParams(activity, myAds.getPlacementId());
    // Consent is stamped with the current time on every construction.
    StartAppSDK.setUserConsent(activity, "pas", System.currentTimeMillis(), true);
    StartAppAd.disableSplash();
  }

  @Override
  public boolean isBannerReady() {
    return bannerLoaded;
  }

  @Override
  public boolean isInterstitialReady() {
    return interstitialLoaded;
  }

  @Override
  public void loadBanner() {
    // Each call builds a new Banner, so a view handed out earlier by getView is no longer the one
    // tracked here.
    banner = new Banner(activity);
    banner.setBannerListener(new BannerListener() {
      @Override
      public void onReceiveAd(View view) {
        bannerLoaded = true;
      }

      @Override
      public void onFailedToReceiveAd(View view) {
        bannerLoaded = false;
        Log.e("STARTAPP", "Error loading banner STARTAPP ");
        // Retries at once by building a new banner.
        loadBanner();
      }

      @Override
      public void onImpression(View view) {}

      @Override
      public void onClick(View view) {}
    });
    banner.loadAd();
  }

  @Override
  public void loadInterstitial() {
    interstitial = new StartAppAd(activity);
    interstitial.loadAd(new AdEventListener() {
      @Override
      public void onReceiveAd(Ad ad) {
        interstitialLoaded = true;
      }

      @Override
      public void onFailedToReceiveAd(Ad ad) {
        Log.e("STARTAPP", "Error loading insterstitial STARTAPP: " + ad.getErrorMessage());
        interstitialLoaded = false;
      }
    });
  }

  @Override
  public View getView() {
    if (bannerLoaded) {
      return banner;
    } else {
      return null;
    }
  }

  @Override
  public void showInterstitial() {
    // Precondition: loadInterstitial must have run first, because interstitial is dereferenced
    // without a null check.
    if (interstitial.isReady()) {
      interstitial.showAd(new AdDisplayListener() {
        @Override
        public void adHidden(Ad ad) {
          loadInterstitial();
        }

        @Override
        public void adDisplayed(Ad ad) {}

        @Override
        public void adClicked(Ad ad) {
          loadInterstitial();
        }

        @Override
        public void adNotDisplayed(Ad ad) {}
      });
    } else {
      loadInterstitial();
    }
  }
}
