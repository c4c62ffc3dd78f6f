/*
 * Checks FrameTicker's timing on Robolectric's paused looper: ticks come every 16 ms, report
 * elapsed and maximum time, and end with onFinish. The expectations show setProgress setting the
 * maximum, 0.05 to 50 and 0.1 to 100. Each tick reports elapsed over maximum as a percentage, so
 * 16 of 50 gives 32.
 */
package progressbar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameTickerTest {
  private final List<String> ticks = new ArrayList<>();
  private final FrameTicker.TickListener listener = new FrameTicker.TickListener() {
    public void onTick(float p, long elapsed, long max) { ticks.add(p + "/" + elapsed + "/" + max); }
    public void onFinish() { ticks.add("finish"); }
  };

  private FrameTicker shownTicker() {
    // The view becomes the content view so it is attached, because posts to a detached view wait
    // until it attaches.
    View view = new View(Robolectric.setupActivity(Activity.class));
    ((Activity) view.getContext()).setContentView(view);
    FrameTicker ticker = new FrameTicker(view, listener);
    ticker.setProgress(0.05f);
    return ticker;
  }

  private void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Test
  public void ticksEvery16msUntilFinished() {
    shownTicker();
    idle(15);
    assertTrue(ticks.isEmpty());
    idle(1);
    assertEquals(List.of("32.0/16/50"), ticks);
    idle(1000);
    // Elapsed runs 16, 32 and 48, then is capped at the maximum of 50, which gives 100 and then
    // the finish call.
    assertEquals(List.of("32.0/16/50", "64.0/32/50", "96.0/48/50", "100.0/50/50", "finish"), ticks);
  }

  @Test
  public void aNewProgressKeepsOneTickChain() {
    shownTicker().setProgress(0.1f);
    // A single tick after 16 ms shows that the second setProgress did not start a second chain.
    idle(16);
    assertEquals(List.of("16.0/16/100"), ticks);
  }

  @Test
  public void stopsTicking() {
    FrameTicker ticker = shownTicker();
    idle(16);
    ticker.stop();
    idle(1000);
    assertEquals(List.of("32.0/16/50"), ticks);
  }
}
