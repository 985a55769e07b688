/*
 * Dagger factory that builds an ObbeVikPresenter from the interactor provider.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObbeVikPresenter_Factory implements Factory {
  public final Provider<ObbeVikInteractor> interactorProvider;

  public ObbeVikPresenter_Factory(Provider<ObbeVikInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public Object get() {
    // Every call creates a new presenter and asks the provider for an interactor again.
    return new ObbeVikPresenter(interactorProvider.get());
  }
}
