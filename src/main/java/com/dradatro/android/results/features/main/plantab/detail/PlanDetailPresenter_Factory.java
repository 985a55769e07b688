/*
 * Dagger factory that creates a new PlanDetailPresenter on each get(), handing it whatever the
 * contract's Interactor provider returns at that call.
 */
package com.dradatro.android.results.features.main.plantab.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanDetailPresenter_Factory implements Factory {
  public final Provider<PlanDetailContract.Interactor> interactorProvider;

  public PlanDetailPresenter_Factory(Provider<PlanDetailContract.Interactor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public Object get() {
    return new PlanDetailPresenter(interactorProvider.get());
  }
}
