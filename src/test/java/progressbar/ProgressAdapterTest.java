/*
 * Checks that ProgressAdapter.create picks the view class from the style's type, with an unknown
 * type or a null style giving the default view. It also checks that updateProgress(percentage,
 * elapsed, remaining) feeds each kind of view. The reverse types invert differently for each view,
 * as the worked values below show.
 */
package progressbar;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import widget.CircularProgressView;
import widget.DefaultProgressView;
import widget.TextProgressView;

@RunWith(RobolectricTestRunner.class)
public class ProgressAdapterTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final ProgressAdapter adapter = new ProgressAdapter(null);

  @Test
  public void choosesViewAndStyleByType() {
    String[] types = {"text", "text-reverse", "circular", "circular-reverse", "other"};
    Class<?>[] views = {TextProgressView.class, TextProgressView.class,
        CircularProgressView.class, CircularProgressView.class, DefaultProgressView.class};
    ProgressStyle[] styles = {ProgressStyles.TEXT_STYLE, ProgressStyles.TEXT_STYLE,
        ProgressStyles.CIRCULAR_STYLE, ProgressStyles.CIRCULAR_STYLE, ProgressStyles.DEFAULT_STYLE};
    for (int i = 0; i < types.length; i++) {
      assertSame(views[i], adapter.create(context, new ProgressStyle(types[i])).getClass());
      // adapter.style holds the style that the previous create stored, and getStyle maps it to a
      // shared ProgressStyles constant.
      assertSame(styles[i], adapter.getStyle(context, adapter.style));
    }
    assertTrue(adapter.create(context, null) instanceof DefaultProgressView);
    adapter.updateProgress(25, 0, 0);
    // After a null style, an update of 25 leaves the default view at 0.
    assertEquals(0f, ((DefaultProgressView) adapter.view).getProgress(), 0f);
  }

  @SuppressWarnings("unchecked")
  private <T> T create(String type, float percentage, int elapsed, int remaining) {
    adapter.create(context, new ProgressStyle(type));
    adapter.updateProgress(percentage, elapsed, remaining);
    return (T) adapter.view;
  }

  @Test
  public void updatesText() {
    assertEquals("10", ((TextProgressView) create("text", 0, 10, 30)).getText().toString());
    // With elapsed 31 and remaining 30 the reverse text is 1, and a remaining of 0 empties the
    // text.
    assertEquals("1", ((TextProgressView) create("text-reverse", 0, 31, 30)).getText().toString());
    assertEquals("", ((TextProgressView) create("text", 0, 10, 0)).getText().toString());
  }

  @Test
  public void updatesCircularAndDefault() {
    CircularProgressView circle = create("circular", 25, 10, 30);
    // Circular turns 25 into 75 and shows the 10 elapsed seconds, while circular-reverse keeps 25
    // and shows 30 minus 10, which is 20.
    assertEquals(75f, circle.getPercentage(), 0f);
    assertEquals(10, circle.getSeconds());
    circle = create("circular-reverse", 25, 10, 30);
    assertEquals(25f, circle.getPercentage(), 0f);
    assertEquals(20, circle.getSeconds());
    assertEquals(0, ((CircularProgressView) create("circular-reverse", 25, 10, 0)).getSeconds());
    // Default is the other way round: default keeps 25, and default-reverse gives 75.
    assertEquals(25f, ((DefaultProgressView) create("default", 25, 0, 0)).getProgress(), 0f);
    assertEquals(75f, ((DefaultProgressView) create("default-reverse", 25, 0, 0)).getProgress(), 0f);
  }
}
