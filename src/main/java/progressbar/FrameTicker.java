/*
 * Drives a timed countdown by posting a runnable on the attached view every 16 ms, advancing
 * elapsed time and reporting progress to a TickListener until the duration is reached. A global
 * layout listener watches whether the view is shown, unscheduling ticks when it is hidden and
 * rescheduling when it reappears with time remaining. setProgress sets the duration and starts
 * ticking; stop removes both the pending tick and the layout listener.
 */
package progressbar;

import android.view.View;
import android.view.ViewTreeObserver;

public class FrameTicker {

  public interface TickListener {
    void onTick(float percentage, long elapsed, long max);

    void onFinish();
  }

  private final View attached;
  private final TickListener listener;
  /**
   * Last visibility seen, so updateVisibility acts only on changes.
   */
  private boolean wasShown = false;
  private float progress = 0;
  private long duration = 0;
  private long elapsed = 0;
  private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          updateVisibility();
        }
      };

  public FrameTicker(View attached, TickListener listener) {
    this.attached = attached;
    this.listener = listener;
    attached.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    // Takes the initial visibility into account without waiting for a layout pass.
    updateVisibility();
  }

  private void setElapsed(long elapsed) {
    this.elapsed = elapsed;
  }

  private void updateVisibility() {
    boolean shown = attached.isShown();
    if (wasShown == shown) {
      return;
    }
    wasShown = shown;
    if (!shown) {
      unschedule();
    } else if (hasRemaining()) {
      schedule();
    }
  }

  public void stop() {
    unschedule();
    attached.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
  }

  public void setProgress(float progress) {
    // Repeated values are ignored; a new value keeps the current elapsed time instead of resetting
    // it.
    if (this.progress == progress) {
      return;
    }
    this.progress = progress;
    // Treats progress as seconds: 5 becomes 5000 ms, reached in 313 ticks of 16 ms.
    this.duration = (long) (progress * 1000f);
    schedule();
  }

  public boolean hasRemaining() {
    // A zero duration means no progress has been set, so nothing remains to run.
    return duration != 0 && elapsed < duration;
  }

  public void schedule() {
    if (attached.isShown() && duration != 0) {
      // Removing first keeps at most one pending tick on the view.
      unschedule();
      attached.postDelayed(tickRunnable, 16);
    }
  }

  public void unschedule() {
    attached.removeCallbacks(tickRunnable);
  }

  private final Runnable tickRunnable =
      new Runnable() {
        @Override
        public void run() {
          long elapsed = FrameTicker.this.elapsed;
          // While hidden, elapsed does not advance and no tick is reported.
          if (attached.isShown()) {
            // Clamped so the last tick lands exactly on the duration, e.g. 4992 + 16 gives 5000
            // and 100 percent.
            elapsed = Math.min(duration, elapsed + 16);
            setElapsed(elapsed);
            float percentage = elapsed * 100f / duration;
            listener.onTick(percentage, FrameTicker.this.elapsed, duration);
          }
          // onFinish fires when the clamped elapsed reaches the duration, and the runnable stops
          // reposting itself.
          if (elapsed >= duration) {
            listener.onFinish();
          } else {
            attached.postDelayed(this, 16);
          }
        }
      };
}
