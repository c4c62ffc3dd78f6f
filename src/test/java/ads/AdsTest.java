/*
 * Exercises three ad handlers inside a started MainActivity, calling their listeners and driving
 * the main looper by hand. The AdMob test checks the click limits, the Appodeal test counts
 * interstitial retries, and the StartApp test checks show-or-load and banner retries. Anonymous
 * subclasses that override the load methods count every call, including the ones the handlers make
 * themselves. After each test the click limit is cleared, both its static flag and its stored
 * value, and the failure switches are reset.
 */
package ads;

import static info.restaurant.fastfood.burguer.mods.ui.activity.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.startapp.sdk.ads.banner.Banner;

import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;
import policy.AccessPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void clearTheNetworks() {
        AccessPolicy.setClickLimitReached(RuntimeEnvironment.getApplication(), false);
        Appodeal.reset();
        Banner.failLoads = false;
    }

    @Test
    public void admobDropsTheBannerAndStopsAdsAtTheClickCap() throws Exception {
        MainActivity activity = start(true);
        // A separate handler shows that a banner is not ready right after loadBanner returns.
        AdMobAds loading = new AdMobAds(activity, 3);
        loading.setBannerPlacement(activity.appConfiguration.getBannerByNetwork(AdNetwork.ADMOB));
        loading.loadBanner();
        assertFalse(loading.isBannerReady());
        AdMobAds admob = (AdMobAds) activity.admobAdHandler;
        // The clicks go to the activity's own handler; waitFor polls until its banner view exists
        // and its interstitial is ready.
        waitFor(() -> admob.getView() != null && admob.isInterstitialReady());
        AdListener banner = ((AdView) admob.getView()).getAdListener();
        // The banner stays ready after two clicks and is dropped on the third.
        banner.onAdClicked();
        banner.onAdClicked();
        assertTrue(admob.isBannerReady());
        banner.onAdClicked();
        assertFalse(admob.isBannerReady());

        FullScreenContentCallback interstitial = admob.getInterstitial().getFullScreenContentCallback();
        // The banner clicks did not set the limit. The third interstitial click does set it, after
        // which a new MainActivity has been started and this one is finishing.
        interstitial.onAdClicked();
        interstitial.onAdClicked();
        assertFalse(AccessPolicy.isBlocked());
        interstitial.onAdClicked();
        assertTrue(AccessPolicy.isBlocked());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A handler made after the limit is stored loads no banner.
        AdMobAds disabled = new AdMobAds(activity, 3);
        disabled.loadBanner();
        assertFalse(disabled.isBannerReady());
    }

    @Test
    public void appodealRetriesAFailedInterstitialThreeTimes() throws Exception {
        MainActivity activity = start(true);
        // The reset comes after start so that state from the activity's setup is cleared before
        // failures are switched on.
        Appodeal.reset();
        Appodeal.failLoads = true;
        int[] loads = {0};
        AppodealAds appodeal = new AppodealAds(activity) {
            @Override
            public void loadInterstitial() {
                loads[0]++;
                super.loadInterstitial();
            }
        };
        appodeal.setInterstitialPlacement(activity.appConfiguration.getInterstitialByNetwork(AdNetwork.APPODEAL));
        appodeal.loadInterstitial();
        // The retries only run once the main looper is idled. One direct load plus three retries
        // makes 4 calls, and the interstitial still ends up not ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, loads[0]);
        assertFalse(appodeal.isInterstitialReady());
    }

    @Test
    public void startAppShowsWhenReadyElseLoadsAndRetriesBanners() throws Exception {
        MainActivity activity = start(true);
        int[] loads = {0, 0};
        StartAppAds startApp = new StartAppAds(activity, activity.appConfiguration.getBannerByNetwork(AdNetwork.STARTAPP)) {
            @Override
            public void loadInterstitial() {
                loads[0]++;
                super.loadInterstitial();
            }

            @Override
            public void loadBanner() {
                loads[1]++;
                super.loadBanner();
            }
        };
        startApp.loadInterstitial();
        // Idling lets the first load finish, so the next showInterstitial shows the ad, logging
        // once under StartAppAd, without loading again.
        shadowOf(Looper.getMainLooper()).idle();
        startApp.showInterstitial();
        assertEquals(1, loads[0]);
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        // The previous show used the ad up, so this call loads a new one instead.
        startApp.showInterstitial();
        assertEquals(2, loads[0]);

        // Drains whatever the interstitial part left queued, so that the runOneTask calls below
        // run only banner retries.
        shadowOf(Looper.getMainLooper()).idle();
        Banner.failLoads = true;
        startApp.loadBanner();
        // Each queued task is one retry after a failed load, so the first call plus two tasks
        // makes 3 banner loads.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(3, loads[1]);
        Banner.failLoads = false;
        // With loads succeeding again, idling runs what is still queued and the banner ends up
        // ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startApp.isBannerReady());
    }
}
