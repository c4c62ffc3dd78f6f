/*
 * Runs the whole app inside one Robolectric test and reports what it shows. start() first starts
 * the content server and registers the declared content providers, then builds MainActivity, so
 * both exist before the activity's lifecycle runs. It then polls for up to a minute. Each round
 * advances the main looper, prints the visible texts when they change, checks whether the finished
 * list is on screen and tries the next queued tap. The tap queue and the last printed texts are
 * the only state kept between rounds, and collectTexts supplies the texts by walking the window's
 * view tree.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.downloader.MyContentListFragment;
import contentserver.ContentServer;
import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host's part for the README's start command, with Robolectric as a phone-sized device: serves
 * the stub content, creates the manifest's content providers, builds MainActivity, runs its loopers,
 * taps the views that -Dtaps names (id names, in order) once they are shown, prints each screen's
 * texts, and stops when the content list shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ContentServer.start(app.getString(R.string.configUrl));
        // GET_PROVIDERS is what makes providers get filled in. Each declared provider class is
        // loaded by name and registered under its own authority, so resolver calls to those
        // authorities reach a live instance.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Example: "-Dtaps=a,,b" splits to [a, "", b], and the next line turns it into [a, b].
        // With no property the split yields a lone "", which is removed, leaving the queue empty.
        // remove drops only the first empty entry.
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        taps.remove("");
        List<String> shown = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            // The real sleep gives threads outside the main looper, such as the content server's,
            // time to progress. idleFor then runs the main-looper tasks due within the next 100 ms
            // of simulated time. The 60 s deadline is wall-clock time, not looper time.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            // Printing only on change keeps a screen that stays the same to one line. The
            // comparison is on the ordered list, so a reordering alone also counts as a change.
            if (!texts.equals(shown)) {
                shown = texts;
                System.out.println("[" + screen.getClass().getSimpleName() + "] " + String.join(" | ", texts));
            }
            // Success needs the list fragment to be current and its RecyclerView to have at least
            // one laid-out row, so an empty list keeps polling until the deadline.
            if (screen instanceof MyContentListFragment && ((RecyclerView) activity.findViewById(R.id.contentRecycler)).getChildCount() > 0) {
                return;
            }
            View target = taps.isEmpty() ? null : activity.findViewById(app.getResources().getIdentifier(taps.peek(), "id", app.getPackageName()));
            // Only the head of the queue is looked up, so views are tapped strictly in order. The
            // head stays queued until its view is shown and has a click listener, and at most one
            // tap happens per round.
            if (target != null && target.isShown() && target.hasOnClickListeners()) {
                System.out.println("(tap " + taps.pop() + ")");
                target.performClick();
            }
        }
        throw new AssertionError("the content list did not show");
    }

    /**
     * Depth-first walk in child order that adds the text of every shown TextView, subclasses such
     * as buttons included, whose text is not empty. isShown is false when the view or any ancestor
     * is not visible, so a hidden group's whole subtree is skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
