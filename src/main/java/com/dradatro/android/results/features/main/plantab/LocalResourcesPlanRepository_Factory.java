/*
 * Dagger factory that builds a LocalResourcesPlanRepository from an injected
 * RxTrainingPlanContentProviderManager provider.
 */
package com.dradatro.android.results.features.main.plantab;

import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalResourcesPlanRepository_Factory implements Factory {
  public final Provider<RxTrainingPlanContentProviderManager> managerProvider;

  public LocalResourcesPlanRepository_Factory(
      Provider<RxTrainingPlanContentProviderManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public Object get() {
    // Each get() call asks the provider again and returns a new repository, so nothing is cached
    // here.
    return new LocalResourcesPlanRepository(managerProvider.get());
  }
}
