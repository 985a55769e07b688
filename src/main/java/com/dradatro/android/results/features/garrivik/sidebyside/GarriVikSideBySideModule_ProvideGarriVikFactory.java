/*
 * Supplies the module's list of progress-picture rows, which may be null, to the dependency graph
 * by calling the module's getter each time get is called.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

import android.support.annotation.Nullable;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import dagger.internal.Factory;

import java.util.List;

public final class GarriVikSideBySideModule_ProvideGarriVikFactory
    implements Factory<List<ProgressPic.Row>> {
  private final GarriVikSideBySideModule module;

  private GarriVikSideBySideModule_ProvideGarriVikFactory(
      GarriVikSideBySideModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public List<ProgressPic.Row> get() {
    // Unlike the view and presenter factories, there is no null check here, because the module's
    // provider method is marked nullable.
    return module.getGarriVik();
  }

  public static Factory<List<ProgressPic.Row>> create(GarriVikSideBySideModule module) {
    return new GarriVikSideBySideModule_ProvideGarriVikFactory(module);
  }
}
