/*
 * Robolectric tests that boot MainActivity through the AppHost helpers and walk its screens: the
 * privacy choice, the content list, the tutorial and the Roblox screen. Each test calls
 * start(true) first, because open() reads its item from the loaded configuration's content list.
 * The test then opens screens by content index, taps views and reads the current fragment back
 * with screen(). Setting activity.adsShown to true changes where the privacy and tutorial screens
 * lead, so a test checks the default path first and the adsShown path second.
 */
package app.downloader;

import static info.restaurant.fastfood.burguer.mods.ui.activity.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;
import nativeads.NativeAdAdapter;
import policy.AccessPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Shared with SubscriptionFragmentTest; it fails with a cast error if the id is not a TextView
     * and with a null pointer if root lacks the id.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void privacyStoresEachChoiceThenMovesOn() throws Exception {
        MainActivity activity = start(true);
        waitFor(() -> screen(activity) instanceof PrivacyFragment);
        View privacy = screen(activity).getView();
        // Polls instead of tapping at once, because isShown is true only when the button and every
        // ancestor are visible.
        waitFor(() -> privacy.findViewById(R.id.personalizedButton).isShown());
        tap(privacy, R.id.personalizedButton);
        assertTrue(AccessPolicy.isPersonalizedAdsAllowed(activity));
        waitFor(() -> screen(activity) instanceof SubscriptionFragment);

        activity.adsShown = true;
        // With adsShown set, the other choice on a fresh privacy screen leads to the list instead
        // of the subscription screen, with no wait needed.
        View again = open(activity, 0, new PrivacyFragment()).getView();
        waitFor(() -> again.findViewById(R.id.nonPersonalizedButton).isShown());
        tap(again, R.id.nonPersonalizedButton);
        assertFalse(AccessPolicy.isPersonalizedAdsAllowed(activity));
        assertTrue(screen(activity) instanceof MyContentListFragment);
    }

    @Test
    public void listOpensTheScreenOfEachFormat() throws Exception {
        MainActivity activity = start(true);
        Class<?>[] screens = {TutorialFragment.class, VideoCallFragment.class, RobloxFragment.class};
        // Adapter positions 3, 5 and 6 pair, in order, with the three screen classes above.
        int[] items = {3, 5, 6};
        for (int i = 0; i < items.length; i++) {
            // Back, from the start screen at first and from the opened screen later, must bring up
            // the list; otherwise findViewById gives null and the next line fails.
            activity.getOnBackPressedDispatcher().onBackPressed();
            RecyclerView list = screen(activity).getView().findViewById(R.id.contentRecycler);
            assertTrue(list.getAdapter() instanceof NativeAdAdapter);
            assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            list.scrollToPosition(items[i]);
            // Called only for its looper idle, which lets the scroll lay the item out so the view
            // holder below is not null.
            screen(activity);
            list.findViewHolderForAdapterPosition(items[i]).itemView.performClick();
            assertSame(screens[i], screen(activity).getClass());
        }
    }

    @Test
    public void tutorialShowsSkipAfterTheWaitOrAtOnceWhenSubscribed() throws Exception {
        MainActivity activity = start(true);
        waitFor(() -> screen(activity) instanceof PrivacyFragment);
        View skin = open(activity, 0, new TutorialFragment()).getView();
        assertEquals("Burger Chef Skin", text(skin, R.id.title_content));
        assertEquals(activity.getString(R.string.skin_tutorial_text), text(skin, R.id.text_tutorial));
        assertFalse(skin.findViewById(R.id.other_special_tutorial).isShown());
        assertFalse(skin.findViewById(R.id.skip_button).isShown());
        // For item 0 the skip button appears only after waiting, while for item 5 with adsShown
        // set it is tapped at once below.
        waitFor(() -> skin.findViewById(R.id.skip_button).isShown());
        tap(skin, R.id.skip_button);
        assertTrue(screen(activity) instanceof DownloadFragment);

        activity.adsShown = true;
        View call = open(activity, 5, new TutorialFragment()).getView();
        assertEquals(activity.getString(R.string.tutorial_text), text(call, R.id.text_tutorial));
        tap(call, R.id.skip_button);
        assertTrue(screen(activity) instanceof VideoCallFragment);
    }

    @Test
    public void robloxOpensThePlaceWhenInstalledElseSaysSo() throws Exception {
        MainActivity activity = start(true);
        waitFor(() -> screen(activity) instanceof PrivacyFragment);
        View view = open(activity, 6, new RobloxFragment()).getView();
        assertEquals("Burger Obby", text(view, R.id.titleText));
        tap(view, R.id.surpriseButton);
        waitFor(() -> "You don't have RBX installed.".equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo roblox = new PackageInfo();
        roblox.packageName = "com.roblox.client";
        shadowOf(activity.getPackageManager()).installPackage(roblox);
        tap(view, R.id.surpriseButton);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String place = shadowOf(activity).getNextStartedActivity().getDataString();
        // The launched link points at the local content server and carries a decimal expiry and a
        // 64-digit lowercase hex signature; passing the link as the message prints it when the
        // match fails.
        assertTrue(place, place.matches("robloxmobile://placeID=http://127.0.0.1:8765/places/burger-obby\\?expires=\\d+&signature=[0-9a-f]{64}"));
    }
}
