package A2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.s_2;
import androidx.core.widget.c_2;

import colors.ThemeColors;

import com.google.android.material.internal.k_2;

import resources.ResourceHelper;

import styling.Attrs;
import styling.Styleables;
import styling.Styles;

import theme.ThemeOverlay;

public class a_2 extends s_2 {
   private static final int DEF_STYLE_RES;
   private static final int[][] CHECKED_STATES;
   private ColorStateList tintList;
   private boolean useMaterialThemeColors;

   public a_2(Context context, AttributeSet attrs) {
      this(context, attrs, Attrs.defaultStyle);
   }

   /**
    * Built once and cached, so later theme changes do not rebuild it. Color i goes with row i of
    * CHECKED_STATES: the first row layers activeColor at 1.0, the other three layer inactiveColor
    * at 0.54, 0.38 and 0.38.
    */
   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.tintList == null) {
         int checkBoxColor = ThemeColors.getColor(this, Attrs.activeColor);
         int materialThemeColor = ThemeColors.getColor(this, Attrs.inactiveColor);
         int surfaceColor = ThemeColors.getColor(this, Attrs.backgroundColor);
         this.tintList = new ColorStateList(CHECKED_STATES, new int[]{ThemeColors.layer(surfaceColor, checkBoxColor, 1.0F), ThemeColors.layer(surfaceColor, materialThemeColor, 0.54F), ThemeColors.layer(surfaceColor, materialThemeColor, 0.38F), ThemeColors.layer(surfaceColor, materialThemeColor, 0.38F)});
      }

      return this.tintList;
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Reapplies the theme tint on attach only when the flag is set and c_2.b returns null.
      if (this.useMaterialThemeColors && c_2.b(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (this.useMaterialThemeColors) {
         c_2.d(this, this.getMaterialThemeColorsTintList());
      } else {
         c_2.d(this, (ColorStateList)null);
      }

   }

   public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
      super(ThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
      // Uses the wrapped context from getContext(), not the argument, so attributes resolve
      // against the overlay theme.
      Context context2 = this.getContext();
      TypedArray attributes = k_2.i(context2, attrs, Styleables.compoundButton, defStyleAttr, DEF_STYLE_RES);
      if (attributes.hasValue(Styleables.compoundButtonTint)) {
         c_2.d(this, ResourceHelper.getColorStateList(context2, attributes, Styleables.compoundButtonTint));
      }

      // Read here but applied only in onAttachedToWindow.
      this.useMaterialThemeColors = attributes.getBoolean(Styleables.compoundButtonUseThemeColors, false);
      attributes.recycle();
   }

   static {
      DEF_STYLE_RES = Styles.defaultWidget;
      CHECKED_STATES = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
   }
}
