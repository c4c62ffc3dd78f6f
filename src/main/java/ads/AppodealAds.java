/*
 * Adapts the Appodeal SDK to AdProvider. Each load method returns early when the SDK already
 * reports that ad type loaded; otherwise it initializes the SDK for that type with the placement
 * id and registers callbacks. The callbacks set the readiness flags and trigger reloads after a
 * show failure, a click, expiry or a display. Interstitial load failures retry through a static
 * counter shared by every instance, and a successful load resets it. The banner view is shown
 * through Appodeal.show before getView returns it.
 */
package ads;

import android.app.Activity;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;

public class AppodealAds extends AdProvider {

  private BannerView banner;
  private boolean bannerLoaded;
  private boolean interstitialLoaded;
  /**
   * Static, so it counts consecutive interstitial load failures across all instances.
   */
  private static int reloadCount = 0;

  public AppodealAds(Activity activity) {
    super(activity);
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

    // Skips re-initialization and re-registering callbacks while a banner is already loaded.
    if (Appodeal.isLoaded(Appodeal.BANNER)) {
      return;
    }

    Appodeal.initialize(activity, bannerPlacement.getPlacementId(), Appodeal.BANNER);
    banner = Appodeal.getBannerView(activity);

    Appodeal.setBannerCallbacks(
        new BannerCallbacks() {
          @Override
          public void onBannerLoaded(int height, boolean isPrecache) {
            bannerLoaded = true;
          }

          @Override
          public void onBannerFailedToLoad() {
            bannerLoaded = false;
          }

          @Override
          public void onBannerShown() {}

          @Override
          public void onBannerShowFailed() {
            loadBanner();
          }

          @Override
          public void onBannerClicked() {
            loadBanner();
          }

          @Override
          public void onBannerExpired() {
            // RELOAD BANNER
            loadBanner();
          }
        });
  }

  @Override
  public void loadInterstitial() {
    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
      return;
    }
    Appodeal.initialize(activity, interstitialPlacement.getPlacementId(), Appodeal.INTERSTITIAL);
    Appodeal.setInterstitialCallbacks(
        new InterstitialCallbacks() {
          @Override
          public void onInterstitialLoaded(boolean isPrecache) {
            interstitialLoaded = true;
            reloadCount = 0;
          }

          @Override
          public void onInterstitialFailedToLoad() {
            interstitialLoaded = false;
            reloadCount++;
            // After the first failure the counter is 1 and a retry runs; the fourth failure makes
            // it 4 and retries stop. Since it is reset only on success, later failures do not
            // retry until an interstitial loads.
            if (reloadCount <= 3) {
              loadInterstitial();
            }
          }

          @Override
          public void onInterstitialShown() {
            // RELOAD
            loadInterstitial();
          }

          @Override
          public void onInterstitialShowFailed() {
            loadInterstitial();
          }

          @Override
          public void onInterstitialClicked() {}

          @Override
          public void onInterstitialClosed() {}

          @Override
          public void onInterstitialExpired() {
            // RELOAD
            loadInterstitial();
          }
        });
  }

  @Override
  public View getView() {
    // Appodeal.show runs on every call that finds a loaded banner, not only the first.
    if (Appodeal.isLoaded(Appodeal.BANNER)) {
      Appodeal.show(activity, Appodeal.BANNER_VIEW);
      return banner;
    } else {
      return null;
    }
  }

  @Override
  public void showInterstitial() {
    // Unlike the AdMob provider, an unloaded interstitial does not trigger a load here.
    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
      Appodeal.show(activity, Appodeal.INTERSTITIAL);
    }
  }
}
