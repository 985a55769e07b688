/*
 * Supplies the picture list held by the gallery module to the dependency graph, returning the
 * module's field as is on every get.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class GarriVikGalleryModule_ProvideGarriVikFactory implements Factory<List<ProgressPic.Row>> {
  private final GarriVikGalleryModule module;

  private GarriVikGalleryModule_ProvideGarriVikFactory(GarriVikGalleryModule module) {  
    assert module != null;
    this.module = module;
  }

  public static GarriVikGalleryModule_ProvideGarriVikFactory create(GarriVikGalleryModule module) {  
      return new GarriVikGalleryModule_ProvideGarriVikFactory(module);
  }

  @Override
  public List<ProgressPic.Row> get() {  
    // A null list fails here with NullPointerException carrying this message. For example, the
    // fragment passes null to the module when it got no list argument.
    return Preconditions.checkNotNull(
        module.garriVik, "Cannot return null from a non-@Nullable @Provides method");
  }
}
