/*
 * Checks the three ways MaterialCheckBox gets its tint: from the theme on attach, cleared by
 * setUseMaterialThemeColors(false), and from an explicit buttonTint attribute.
 */
package A2;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.ColorStateList;
import androidx.core.widget.CompoundButtonCompat;
import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckBoxTest {
  @Test
  public void tintsFromThemeOrAttributes() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    activity.setTheme(R.style.Theme_MaterialComponents_Light);
    MaterialCheckBox box = new MaterialCheckBox(activity, null);
    // setContentView attaches the box, and onAttachedToWindow is the only place a box built
    // without attributes can get a tint. The next assertion therefore relies on the default style
    // turning useMaterialThemeColors on.
    activity.setContentView(box);
    ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
    int surface = MaterialColors.getColor(activity, R.attr.colorSurface, "");
    int onSurface = MaterialColors.getColor(activity, R.attr.colorOnSurface, "");
    // A state set holding only state_enabled is unchecked, so it skips row 0 and matches row 1:
    // colorOnSurface layered at 0.54 over colorSurface.
    assertEquals(MaterialColors.layer(surface, onSurface, 0.54f),
        tint.getColorForState(new int[] {android.R.attr.state_enabled}, 0));
    box.setUseMaterialThemeColors(false);
    assertNull(CompoundButtonCompat.getButtonTintList(box));

    MaterialCheckBox red = new MaterialCheckBox(activity, Robolectric.buildAttributeSet()
        .addAttribute(R.attr.buttonTint, "#ff0000").build());
    // This tint is set in the constructor, before any attach. 0xffff0000 is the opaque red that
    // "#ff0000" parses to.
    assertEquals(0xffff0000, CompoundButtonCompat.getButtonTintList(red).getDefaultColor());
  }
}
