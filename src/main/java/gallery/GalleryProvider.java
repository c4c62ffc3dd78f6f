/*
 * Provides DivGalleryBinder instances for injection, and resolves their dependencies only when get
 * is called. Each get builds a new binder from the current values of the view, binder, resolver
 * and spacing holders. The div provider holder is passed on without being resolved.
 */
package gallery;

import core.DivBinder;

import javax.inject.Provider;

import expressions.ExpressionResolver;

import dagger.Lazy;

import ui.DivView;

public final class GalleryProvider implements Provider {
   private final Lazy viewProvider;
   private final Lazy bindingProvider;
   private final Lazy divProvider;
   private final Lazy resolverProvider;
   /**
    * This holder must yield a Float; get unboxes it, so a null value throws NullPointerException.
    */
   private final Lazy itemSpacingProvider;

   public GalleryProvider(Lazy viewProvider, Lazy bindingProvider, Lazy divProvider, Lazy resolverProvider, Lazy itemSpacingProvider) {
      this.viewProvider = viewProvider;
      this.bindingProvider = bindingProvider;
      this.divProvider = divProvider;
      this.resolverProvider = resolverProvider;
      this.itemSpacingProvider = itemSpacingProvider;
   }

   public static GalleryProvider of(Lazy viewProvider, Lazy bindingProvider, Lazy divProvider, Lazy resolverProvider, Lazy itemSpacingProvider) {
      return new GalleryProvider(viewProvider, bindingProvider, divProvider, resolverProvider, itemSpacingProvider);
   }

   public static com.yandex.div.core.view2.divs.gallery.DivGalleryBinder createGallery(DivView view, DivBinder binder, Lazy divProvider, ExpressionResolver resolver, float itemSpacing) {
      return new com.yandex.div.core.view2.divs.gallery.DivGalleryBinder(view, binder, divProvider, resolver, itemSpacing);
   }

   @Override
   public com.yandex.div.core.view2.divs.gallery.DivGalleryBinder get() {
      // divProvider is passed as the Lazy itself, while the other holders are resolved and cast
      // here.
      return createGallery((DivView)this.viewProvider.get(), (DivBinder)this.bindingProvider.get(), this.divProvider, (ExpressionResolver)this.resolverProvider.get(), (Float)this.itemSpacingProvider.get());
   }
}
