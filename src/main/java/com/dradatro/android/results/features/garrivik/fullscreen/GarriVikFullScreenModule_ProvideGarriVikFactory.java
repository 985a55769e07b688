/*
 * Supplies the progress picture list from a GarriVikFullScreenModule on request. get asks the
 * module on each call and throws a NullPointerException with the quoted message if the module
 * returns null, so the list passed to the module must not be null.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class GarriVikFullScreenModule_ProvideGarriVikFactory implements Factory<List<ProgressPic.Row>> {
  private final GarriVikFullScreenModule module;

  private GarriVikFullScreenModule_ProvideGarriVikFactory(GarriVikFullScreenModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public List<ProgressPic.Row> get() {  
    return Preconditions.checkNotNull(module.provideGarriVik(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<ProgressPic.Row>> create(GarriVikFullScreenModule module) {  
    return new GarriVikFullScreenModule_ProvideGarriVikFactory(module);
  }

}
