/*
 * Dagger factory that supplies the CrmManager.INSTANCE singleton; it builds nothing and only
 * checks that the module and the instance are non-null.
 */
package com.dradatro.android.results.features.main.workoutstab.di;

import com.dradatro.android.crm.CrmManager;

import dagger.internal.Factory;

import java.util.Objects;

public final class TrackingModule_ProvidesCrmManager$app_productionReleaseFactory implements Factory {
  public final TrackingModule module;

  public TrackingModule_ProvidesCrmManager$app_productionReleaseFactory(TrackingModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    CrmManager manager = CrmManager.INSTANCE;
    // A null instance throws NullPointerException with this message instead of being injected.
    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
