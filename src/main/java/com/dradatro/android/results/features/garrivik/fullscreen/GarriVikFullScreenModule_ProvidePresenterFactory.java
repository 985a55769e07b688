/*
 * Supplies the full-screen Presenter by taking a GarriVikFullScreenPresenter from its provider and
 * passing it through the module's providePresenter, which returns it as the contract interface.
 * Each get call asks the provider again, so whether callers share one presenter depends on that
 * provider. A null result throws a NullPointerException.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikFullScreenModule_ProvidePresenterFactory implements Factory<GarriVikFullScreenContract.Presenter> {
  private final GarriVikFullScreenModule module;
  private final Provider<GarriVikFullScreenPresenter> presenterProvider;

  private GarriVikFullScreenModule_ProvidePresenterFactory(
      GarriVikFullScreenModule module,
      Provider<GarriVikFullScreenPresenter> presenterProvider) {  
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public GarriVikFullScreenContract.Presenter get() {  
    return Preconditions.checkNotNull(module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GarriVikFullScreenContract.Presenter> create(
      GarriVikFullScreenModule module,
      Provider<GarriVikFullScreenPresenter> presenterProvider) {  
    return new GarriVikFullScreenModule_ProvidePresenterFactory(module, presenterProvider);
  }

}
