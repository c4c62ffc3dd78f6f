/*
 * Helpers shared by the screen and activity tests. start must come first, because it brings up the
 * local content server that the app loads its configuration from, and it keeps the controller that
 * lifecycle tests drive. The other helpers idle the main looper before returning, so fragment
 * transactions and whatever a click posted have run by the time a test reads the current screen.
 */
package info.restaurant.fastfood.burguer.mods.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import contentserver.ContentServer;
import info.restaurant.fastfood.burguer.mods.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the device for the app tests: serves the content, starts MainActivity, waits and taps. */
public class AppHost {
    /**
     * Reassigned by every start call; MainActivityTest pauses, stops and resumes the activity
     * through it.
     */
    public static ActivityController<MainActivity> controller;

    /** Starts the app as the launcher does; with waitForConfig, returns once the ads are set up. */
    public static MainActivity start(boolean waitForConfig) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServer.start(app.getString(R.string.configUrl));
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Set before the activity is built, so its very first load already uses it.
        MainActivity.setRetryCount(0);
        // setup runs create, start, post-create and resume, and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        if (waitForConfig) {
            waitFor(() -> activity.admobAdHandler != null);
        }
        return activity;
    }

    /** Runs the main looper, in step with real time, until done holds (at most 15 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds of 100 ms. Each round sleeps for real, so work on other threads can
        // progress, then advances the looper clock by the same 100 ms so delayed posts run.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checks once more after the loop, so a condition that is still false after 15 s fails the
        // test.
        assertTrue(done.getAsBoolean());
    }

    public static Fragment screen(MainActivity activity) {
        // Idling first applies any pending fragment transaction, so the fragment found is the one
        // just shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Opens a screen for a content item, as the list does. */
    public static Fragment open(MainActivity activity, int item, Fragment screen) {
        // The item is an index into the configuration's content list; an index past its end
        // throws.
        activity.currentContent = activity.appConfiguration.getMyContentList().get(item);
        activity.showFragment(screen, true);
        return screen(activity);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
