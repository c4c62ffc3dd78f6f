/*
 * Checks that GalleryProvider.get builds a new DivGalleryBinder on every call from the values its
 * providers yield, while the div Lazy is passed through unresolved.
 */
package gallery;

import static org.junit.Assert.*;

import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;
import core.DivBinder;
import dagger.Lazy;
import expressions.ExpressionResolver;
import org.junit.Test;
import ui.DivView;

public class GalleryProviderTest {
  @Test
  public void buildsNewGalleryFromResolvedProviders() {
    DivView view = new DivView();
    DivBinder binder = new DivBinder();
    ExpressionResolver resolver = new ExpressionResolver();
    // This Lazy throws if resolved, so the test fails if get() ever calls it.
    Lazy<Object> div = () -> { throw new AssertionError("resolved"); };
    GalleryProvider provider = GalleryProvider.of(() -> view, () -> binder, div, () -> resolver, () -> 8f);

    DivGalleryBinder gallery = provider.get();
    assertSame(view, gallery.view);
    assertSame(binder, gallery.binder);
    assertSame(div, gallery.divProvider);
    assertSame(resolver, gallery.resolver);
    assertEquals(8f, gallery.itemSpacing, 0f);
    assertNotSame(gallery, provider.get());
  }
}
