/*
 * A template for progress views. create records the requested style and lets the subclass map it
 * to a concrete style with getStyle. It then builds the view for that mapped style with createView
 * and attaches the click listener fixed at construction. The requested style and the view stay in
 * the protected fields, so each create call replaces what subclasses see.
 */
package progressbar;

import android.content.Context;
import android.view.View;

/**
 * Makes the progress view for a style and keeps both, so that subclasses can update the view.
 */
public abstract class ProgressFactory {

  private final View.OnClickListener clickListener;
  protected ProgressStyle style;
  protected View view;

  public ProgressFactory(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Package-private, so only subclasses in this package can implement it.
   */
  abstract View createView(Context context, ProgressStyle style);

  protected abstract ProgressStyle getStyle(Context context, ProgressStyle style);

  /** Keeps the given style, which may be null, and makes the view for the style it maps to. */
  public View create(Context context, ProgressStyle style) {
    this.style = style;
    view = createView(context, getStyle(context, style));
    view.setOnClickListener(clickListener);
    return view;
  }
}
