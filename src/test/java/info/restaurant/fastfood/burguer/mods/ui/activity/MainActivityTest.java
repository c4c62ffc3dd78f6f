/*
 * Tests MainActivity start-up against the local content server. It covers the ad handlers built
 * from the configuration, the fallback page when the configuration is refused, the chain of retry
 * dialogs, and which banner and interstitial appear. ContentServer.refused names paths to fail,
 * and ContentServer.replaced maps paths to bodies served instead. Both are static, so
 * serveEverything empties them after each test.
 */
package info.restaurant.fastfood.burguer.mods.ui.activity;

import static info.restaurant.fastfood.burguer.mods.ui.activity.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.downloader.MyContentListFragment;
import app.downloader.PrivacyFragment;
import com.google.android.gms.ads.AdView;
import contentserver.ContentServer;
import info.restaurant.fastfood.burguer.mods.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void serveEverything() {
        ContentServer.refused.clear();
        ContentServer.replaced.clear();
    }

    @Test
    public void setsUpAdsFromTheConfigThenShowsPrivacyEvenIfTheUserLeftMeanwhile() throws Exception {
        MainActivity activity = start(true);
        assertNotNull(activity.appodealAdHandler);
        assertNotNull(activity.startAppAdHandler);
        assertEquals(6, activity.appConfiguration.getMyContentList().get(6).getIndex());
        // The activity is paused, its state saved and stopped before the privacy screen is up. The
        // wait shows the screen still arrives and the activity is not finished, and the last line
        // brings the activity back to resumed.
        controller.pause().saveInstanceState(new Bundle()).stop();
        waitFor(() -> screen(activity) instanceof PrivacyFragment);
        assertFalse(activity.isFinishing());
        controller.start().resume();
    }

    @Test
    public void readsTheFallbackPageWhenTheConfigFails() throws Exception {
        // With the configuration refused, the content list is read from the fallback page instead.
        ContentServer.refused.add("/config.json");
        MainActivity activity = start(true);
        assertEquals("Burger Chef Skin", activity.appConfiguration.getMyContentList().get(0).getTitle());
    }

    @Test
    public void asksToRetryAfterThreeFailures() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retries.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // start(false), because no ad handler appears while offline; the first dialog shows
        // instead.
        MainActivity activity = start(false);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());

        shadowOf(network).setActiveNetworkInfo(connected);
        ContentServer.refused.add("/config.json");
        // With both the configuration and the fallback refused, the retry fails again and a dialog
        // titled retryTitle follows.
        ContentServer.refused.add("/fallback.html");
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a different dialog object, since each failure opens a new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != refused);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.retryTitle), ((TextView) failed.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        ContentServer.refused.clear();
        // A configuration holding only an empty content list still ends in a dialog and does not
        // set up the ads.
        ContentServer.replaced.put("/config.json", "{\"myContentList\":[]}");
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != failed);
        AlertDialog adsMissing = (AlertDialog) ShadowDialog.getLatestDialog();

        ContentServer.replaced.clear();
        adsMissing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the real configuration is served again, the ads are set up.
        waitFor(() -> activity.admobAdHandler != null);
    }

    @Test
    public void backShowsTheListWithTheFirstReadyBanner() throws Exception {
        MainActivity activity = start(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen(activity) instanceof MyContentListFragment);
        // The banner placed first in its container is an AdMob AdView.
        assertTrue(activity.bannerContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void showsOneInterstitialFromTheFirstReadyHandler() throws Exception {
        MainActivity activity = start(true);
        // Both the AdMob and the StartApp interstitials are ready before one is requested.
        waitFor(() -> activity.admobAdHandler.isInterstitialReady() && activity.startAppAdHandler.isInterstitialReady());
        activity.showInterstitial();
        waitFor(() -> ShadowLog.getLogsForTag("MAINACTIVITY").stream().anyMatch(log -> log.msg.equals("Ad recorded an impression.")));
        // An empty StartAppAd log shows that only the AdMob interstitial was shown.
        assertTrue(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
    }
}
