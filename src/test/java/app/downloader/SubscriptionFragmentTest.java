/*
 * Tests the subscription screen against the BillingClient stub, whose static products and
 * purchases lists act as the store the screen reads when it opens. Each offer carries one pricing
 * phase. A free phase supplies the trial length and a priced one the billing period that the info
 * text shows. Because the lists are static, forgetTheStore empties them after each test so no
 * product or purchase leaks into the next one.
 */
package app.downloader;

import static app.downloader.ScreensTest.text;
import static info.restaurant.fastfood.burguer.mods.ui.activity.AppHost.*;
import static org.junit.Assert.*;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.Purchase;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {

    @After
    public void forgetTheStore() {
        BillingClient.purchases.clear();
        BillingClient.products.clear();
    }

    private static ProductDetails product(SubscriptionOfferDetails... offers) {
        return new ProductDetails("premium_monthly", List.of(offers));
    }

    /**
     * The period string is passed twice, as the offer's first argument and as its single phase's
     * ISO-8601 billing period.
     */
    private static SubscriptionOfferDetails offer(String price, String period) {
        return new SubscriptionOfferDetails(period, List.of(new PricingPhase(price, period)));
    }

    @Test
    public void unpaidStaysAndShowsThePriceWithOrWithoutTrial() throws Exception {
        BillingClient.products.add(product(offer("Free", "P3D"), offer("$4.99", "P1M")));
        MainActivity activity = start(true);
        View trial = open(activity, 0, new SubscriptionFragment()).getView();
        // The Free P3D phase becomes the 3-day trial and the $4.99 P1M phase the monthly price.
        assertEquals("$4.99/month after 3 days FREE trial", text(trial, R.id.info_text));
        assertEquals("Start my FREE trial", text(trial, R.id.subscribe_button));
        assertFalse(activity.adsShown);
        assertTrue(screen(activity) instanceof SubscriptionFragment);

        // Replacing the only product with one yearly offer drops the trial wording, so P1Y gives
        // /year.
        BillingClient.products.set(0, product(offer("$19.99", "P1Y")));
        View plain = open(activity, 0, new SubscriptionFragment()).getView();
        assertEquals("$19.99/year", text(plain, R.id.info_text));
        tap(plain, R.id.subscribe_button);
        assertTrue(screen(activity) instanceof MyContentListFragment);
        assertFalse(activity.adsShown);
    }

    @Test
    public void closeAPurchaseOrDisabledSubscriptionsLeadToTheList() throws Exception {
        MainActivity activity = start(true);
        tap(open(activity, 0, new SubscriptionFragment()).getView(), R.id.close_image);
        assertTrue(screen(activity) instanceof MyContentListFragment);

        // A purchase in PURCHASED state makes the screen set adsShown and move on to the list with
        // no tap.
        BillingClient.purchases.add(new Purchase(Purchase.PurchaseState.PURCHASED));
        open(activity, 0, new SubscriptionFragment());
        assertTrue(activity.adsShown);
        assertTrue(screen(activity) instanceof MyContentListFragment);

        activity.adsShown = false;
        activity.appConfiguration.setSubscriptionEnabled(false);
        // An interstitial must be ready first, because the last check waits for its impression
        // after the disabled screen is skipped.
        waitFor(() -> activity.admobAdHandler.isInterstitialReady());
        open(activity, 0, new SubscriptionFragment());
        assertTrue(screen(activity) instanceof MyContentListFragment);
        waitFor(() -> ShadowLog.getLogsForTag("MAINACTIVITY").stream().anyMatch(log -> log.msg.equals("Ad recorded an impression.")));
    }
}
