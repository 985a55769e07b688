/*
 * Supplies the full-screen View held by a GarriVikFullScreenModule. get reads it from the module
 * on each call and throws a NullPointerException if the module was built with a null view.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikFullScreenModule_ProvideViewFactory implements Factory<GarriVikFullScreenContract.View> {
  private final GarriVikFullScreenModule module;

  private GarriVikFullScreenModule_ProvideViewFactory(GarriVikFullScreenModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public GarriVikFullScreenContract.View get() {  
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GarriVikFullScreenContract.View> create(GarriVikFullScreenModule module) {  
    return new GarriVikFullScreenModule_ProvideViewFactory(module);
  }

}
