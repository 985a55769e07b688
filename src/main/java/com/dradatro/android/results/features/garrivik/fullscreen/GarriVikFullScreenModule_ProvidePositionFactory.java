/*
 * Supplies the start position from a GarriVikFullScreenModule. Because the module returns an int,
 * the boxed Integer from get is never null and the null check always passes.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikFullScreenModule_ProvidePositionFactory implements Factory<Integer> {
  private final GarriVikFullScreenModule module;

  private GarriVikFullScreenModule_ProvidePositionFactory(GarriVikFullScreenModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {  
    return Preconditions.checkNotNull(module.providePosition(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(GarriVikFullScreenModule module) {  
    return new GarriVikFullScreenModule_ProvidePositionFactory(module);
  }

}
