/*
 * Supplies the view stored in the gallery module as the contract View. That view is the fragment
 * passed to the module's constructor.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikGalleryModule_ProvideViewFactory implements Factory<GarriVikGalleryContract.View> {
  private final GarriVikGalleryModule module;

  private GarriVikGalleryModule_ProvideViewFactory(GarriVikGalleryModule module) {  
    assert module != null;
    this.module = module;
  }

  public static GarriVikGalleryModule_ProvideViewFactory create(GarriVikGalleryModule module) {  
      return new GarriVikGalleryModule_ProvideViewFactory(module);
  }

  @Override
  public GarriVikGalleryContract.View get() {  
    // A null view fails here with NullPointerException.
    return Preconditions.checkNotNull(
        module.view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
