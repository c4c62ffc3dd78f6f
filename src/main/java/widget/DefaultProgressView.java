/*
 * Holds a progress percentage. setProgress stores it and invalidates, and onDraw paints a
 * rectangle from the left edge across that share of the width with a default Paint.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the progress, in percent, as a bar filled from the left.
 */
public class DefaultProgressView extends View {

  private final Paint paint = new Paint();
  private float progress;

  public DefaultProgressView(Context context) {
    super(context);
  }

  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  public float getProgress() {
    return progress;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Example: width 300 and progress 40 give a bar 120 wide spanning the full height.
    canvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), paint);
  }
}
