/*
 * Checks the static AlignmentMapper helpers, which take the mapper instance first, for both the
 * enum mapping and a child's offset in its container.
 */
package gallery;

import static gallery.DivGalleryLayout.AlignmentMapper.*;
import static org.junit.Assert.*;

import model.Div.Alignment;
import model.HorizontalAlignment;
import model.VerticalAlignment;
import org.junit.Test;

public class AlignmentMapperTest {
  private final DivGalleryLayout.AlignmentMapper m = DivGalleryLayout.alignmentMapper;

  @Test
  public void mapsAlignments() {
    // Expectations are indexed by ordinal, so the table follows each enum's declaration order.
    Alignment[] h = {Alignment.START, Alignment.START, Alignment.CENTER, Alignment.END, Alignment.END};
    for (HorizontalAlignment a : HorizontalAlignment.values()) {
      assertEquals(h[a.ordinal()], mapHorizontalAlignment(m, a));
    }
    Alignment[] v = {Alignment.START, Alignment.START, Alignment.CENTER, Alignment.END};
    for (VerticalAlignment a : VerticalAlignment.values()) {
      assertEquals(v[a.ordinal()], mapVerticalAlignment(m, a));
    }
  }

  @Test
  public void computesOffsets() {
    assertEquals(0, computeAlignedOffset(m, 100, 40, Alignment.START));
    assertEquals(30, computeAlignedOffset(m, 100, 40, Alignment.CENTER));
    assertEquals(60, computeAlignedOffset(m, 100, 40, Alignment.END));
    // A child wider than its container gets a negative offset; centring 105 in 100 gives -2.5,
    // truncated to -2.
    assertEquals(-2, computeAlignedOffset(m, 100, 105, Alignment.CENTER));
    assertEquals(-5, computeAlignedOffset(m, 100, 105, Alignment.END));
  }
}
