/*
 * A checkbox whose button tint comes from one of two places. One is an explicit buttonTint
 * attribute, applied in the constructor. The other, when useMaterialThemeColors is set, is a
 * per-state list built from the theme's colors. The constructor wraps the context with the theme
 * overlay and reads both attributes, but only buttonTint takes effect at once. The flag is acted
 * on in onAttachedToWindow or when setUseMaterialThemeColors is called, and the theme list is
 * built lazily and kept in tintList for every later call.
 */
package A2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.R;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {
   /**
    * Used both when wrapping the context with the overlay and as the fallback style when
    * attributes are read.
    */
   private static final int DEF_STYLE_RES;
   /**
    * Rows are matched in order and the first row whose states all hold wins. A negative id means
    * that state must be absent. Example: an enabled, unchecked box fails row 0 and matches row 1.
    */
   private static final int[][] CHECKED_STATES;
   private ColorStateList tintList;
   private boolean useMaterialThemeColors;

   /**
    * Resolves the default style through the checkboxStyle theme attribute.
    */
   public MaterialCheckBox(Context context, AttributeSet attrs) {
      this(context, attrs, R.attr.checkboxStyle);
   }

   /**
    * Built once and cached, so later theme changes do not rebuild it. Color i goes with row i of
    * CHECKED_STATES: the first row layers colorControlActivated at 1.0, the other three layer
    * colorOnSurface at 0.54, 0.38 and 0.38.
    */
   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.tintList == null) {
         int checkBoxColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
         int materialThemeColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
         int surfaceColor = MaterialColors.getColor(this, R.attr.colorSurface);
         // Each entry is a theme color composited at the given alpha over colorSurface, so the
         // results are opaque colors already blended with the surface.
         this.tintList = new ColorStateList(CHECKED_STATES, new int[]{MaterialColors.layer(surfaceColor, checkBoxColor, 1.0F), MaterialColors.layer(surfaceColor, materialThemeColor, 0.54F), MaterialColors.layer(surfaceColor, materialThemeColor, 0.38F), MaterialColors.layer(surfaceColor, materialThemeColor, 0.38F)});
      }

      return this.tintList;
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Reapplies the theme tint on attach only when the flag is set and getButtonTintList returns
      // null.
      if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   /**
    * Passing true replaces any tint already set, including one from buttonTint. Passing false
    * clears the tint to null rather than restoring the attribute's tint.
    */
   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (this.useMaterialThemeColors) {
         CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
      } else {
         CompoundButtonCompat.setButtonTintList(this, null);
      }

   }

   public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
      super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
      // Uses the wrapped context from getContext(), not the argument, so attributes resolve
      // against the overlay theme.
      Context context2 = this.getContext();
      TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context2, attrs, R.styleable.MaterialCheckBox, defStyleAttr, DEF_STYLE_RES);
      // An explicit buttonTint makes getButtonTintList non-null, so onAttachedToWindow later
      // leaves it in place even when the flag is also set.
      if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
         CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, attributes, R.styleable.MaterialCheckBox_buttonTint));
      }

      // Read here but applied only in onAttachedToWindow.
      this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
      // The TypedArray must be recycled once read and must not be used afterwards.
      attributes.recycle();
   }

   static {
      DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
      // The row order fixes which color each state gets, because the first matching row wins and
      // the colors array follows these rows index by index.
      CHECKED_STATES = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
   }
}
