/*
 * Chooses and updates a progress widget by style type: "text" and "text-reverse" map to
 * TextProgressView, "circular" and "circular-reverse" to CircularProgressView, and anything else
 * to DefaultProgressView. getStyle maps the same types to the ProgressStyles presets, falling back
 * to the default for a null or unknown style. updateProgress works on the inherited style and
 * view; any type ending in "reverse" counts down instead of up.
 */
package progressbar;

import android.content.Context;
import android.view.View;

import widget.CircularProgressView;
import widget.DefaultProgressView;
import widget.TextProgressView;

public class ProgressAdapter extends ProgressFactory {

  public ProgressAdapter(View.OnClickListener clickListener) {
    super(clickListener);
  }

  @Override
  View createView(Context context, ProgressStyle style) {
    // Unlike getStyle, this does not check style for null, so callers must pass one.
    if ("text".equals(style.getStyleType()) || "text-reverse".equals(style.getStyleType())) {
      return new TextProgressView(context);
    } else if ("circular".equals(style.getStyleType()) || "circular-reverse".equals(style.getStyleType())) {
      return new CircularProgressView(context);
    } else {
      return new DefaultProgressView(context);
    }
  }

  @Override
  protected ProgressStyle getStyle(Context context, ProgressStyle style) {
    if (style != null) {
      if ("text".equals(style.getStyleType()) || "text-reverse".equals(style.getStyleType())) {
        return ProgressStyles.TEXT_STYLE;
      } else if ("circular".equals(style.getStyleType()) || "circular-reverse".equals(style.getStyleType())) {
        return ProgressStyles.CIRCULAR_STYLE;
      }
    }
    return ProgressStyles.DEFAULT_STYLE;
  }

  public void updateProgress(float percentage, int elapsedSeconds, int remainingSeconds) {
    // Nothing is updated until a style has been set.
    if (style == null) {
      return;
    }
    boolean reverse = style.getStyleType() != null && style.getStyleType().endsWith("reverse");
    if (view instanceof TextProgressView) {
      TextProgressView textProgressView = (TextProgressView) view;
      // A zero remainingSeconds clears the text instead of showing a number.
      if (remainingSeconds == 0) {
        textProgressView.setText("");
      } else {
        // In reverse with remainingSeconds 10 and elapsedSeconds 7 this shows 3; at 10 and 10 the
        // floor of 1 shows 1 instead of 0.
        int showSeconds = Math.max(1, reverse ? (remainingSeconds - elapsedSeconds) : elapsedSeconds);
        textProgressView.setRemaining(showSeconds);
      }
    } else if (view instanceof CircularProgressView) {
      CircularProgressView circularProgressView = (CircularProgressView) view;
      if (reverse) {
        // Counts down the seconds while the percentage passes through unchanged; zero is shown
        // only when remainingSeconds is 0.
        int showSeconds = remainingSeconds == 0 ? 0 : Math.max(1, remainingSeconds - elapsedSeconds);
        circularProgressView.update(percentage, showSeconds);
      } else {
        // Non-reverse passes the complement, so 30 percent is drawn as 70, together with the
        // elapsed seconds.
        circularProgressView.update(100f - percentage, elapsedSeconds);
      }
    } else if (view instanceof DefaultProgressView) {
      ((DefaultProgressView) view).setProgress(reverse ? 100f - percentage : percentage);
    }
  }
}
