/*
 * Hands out whatever view the module currently holds, reading it through the module's getter on
 * every get.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikSideBySideModule_ProvideViewFactory implements Factory<GarriVikSideBySideContract.View> {
  private final GarriVikSideBySideModule module;

  private GarriVikSideBySideModule_ProvideViewFactory(GarriVikSideBySideModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GarriVikSideBySideContract.View get() {
    // The module never checks its view, so a null view is first caught here, as a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GarriVikSideBySideContract.View> create(
      GarriVikSideBySideModule module) {
    return new GarriVikSideBySideModule_ProvideViewFactory(module);
  }
}
