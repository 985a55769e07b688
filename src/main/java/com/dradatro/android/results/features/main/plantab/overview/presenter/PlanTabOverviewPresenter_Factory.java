/*
 * Dagger factory that builds a PlanTabOverviewPresenter from an interactor provider and an RxJava
 * Scheduler provider.
 */
package com.dradatro.android.results.features.main.plantab.overview.presenter;

import com.dradatro.android.results.features.main.plantab.overview.PlanTabOverviewContract;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PlanTabOverviewPresenter_Factory implements Factory {
  public final Provider<PlanTabOverviewContract.Interactor> interactorProvider;

  public final Provider<Scheduler> schedulerProvider;

  public PlanTabOverviewPresenter_Factory(Provider<PlanTabOverviewContract.Interactor> interactorProvider,
      Provider<Scheduler> schedulerProvider) {
    this.interactorProvider = interactorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Object get() {
    // Both providers are read on every call and a new presenter is returned each time; which
    // Scheduler arrives depends on the binding behind the provider.
    return new PlanTabOverviewPresenter(interactorProvider.get(), schedulerProvider.get());
  }
}
