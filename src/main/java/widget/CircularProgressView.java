/*
 * A view whose state is a percentage and a whole-second count, both set through update, which
 * stores them and invalidates so that onDraw repaints. onDraw draws into the top-left square whose
 * side is min(width, height). It reuses one Paint, switching its style from stroke for the arc to
 * fill for the text.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the percentage as an arc and the seconds as a number in its middle.
 */
public class CircularProgressView extends View {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float percentage;
  private int seconds;

  public CircularProgressView(Context context) {
    super(context);
  }

  public void update(float percentage, int seconds) {
    this.percentage = percentage;
    this.seconds = seconds;
    invalidate();
  }

  public float getPercentage() {
    return percentage;
  }

  public int getSeconds() {
    return seconds;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float size = Math.min(getWidth(), getHeight());
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(size / 10);
    // The oval is inset by a tenth of the size, the same as the stroke width. The arc starts at
    // -90 degrees, which is the top, and sweeps clockwise. Example: size 200 and 25 percent give
    // stroke 20, an oval from 20 to 180 and a 90-degree sweep.
    canvas.drawArc(size / 10, size / 10, size * 9 / 10, size * 9 / 10, -90, 360 * percentage / 100, false, paint);
    paint.setStyle(Paint.Style.FILL);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(size / 3);
    // The baseline sits half the text size below the centre, which roughly centres the digits.
    // With size 200 the text is about 66.7 high, centred at x 100 on a baseline near 133.3.
    canvas.drawText(String.valueOf(seconds), size / 2, (size + paint.getTextSize()) / 2, paint);
  }
}
