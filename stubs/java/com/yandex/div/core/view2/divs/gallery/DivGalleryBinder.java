// Stand-in for the gallery binder of the host's div library, which is not available here. It
// only holds what it is given.
package com.yandex.div.core.view2.divs.gallery;

import core.DivBinder;

import dagger.Lazy;

import expressions.ExpressionResolver;

import ui.DivView;

public class DivGalleryBinder {
   public final DivView view;
   public final DivBinder binder;
   public final Lazy divProvider;
   public final ExpressionResolver resolver;
   public final float itemSpacing;

   public DivGalleryBinder(DivView view, DivBinder binder, Lazy divProvider, ExpressionResolver resolver, float itemSpacing) {
      this.view = view;
      this.binder = binder;
      this.divProvider = divProvider;
      this.resolver = resolver;
      this.itemSpacing = itemSpacing;
   }
}
