/*
 * Each get asks the presenter provider for an instance, so whether callers share one presenter
 * depends on that provider. The static providePresenter step returns its argument unchanged.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the contract Presenter from the GarriVikGalleryPresenter provider. The module
 * instance is stored but not read in get.
 */
public final class GarriVikGalleryModule_ProvidePresenterFactory implements Factory<GarriVikGalleryContract.Presenter> {
  private final GarriVikGalleryModule module;
  private final Provider<GarriVikGalleryPresenter> presenterProvider;

  private GarriVikGalleryModule_ProvidePresenterFactory(GarriVikGalleryModule module, Provider<GarriVikGalleryPresenter> presenterProvider) {  
    // These asserts are active only when assertions are enabled; otherwise null arguments are
    // stored as given.
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static GarriVikGalleryModule_ProvidePresenterFactory create(GarriVikGalleryModule module, Provider<GarriVikGalleryPresenter> presenterProvider) {  
      return new GarriVikGalleryModule_ProvidePresenterFactory(module, presenterProvider);
  }

  @Override
  public GarriVikGalleryContract.Presenter get() {  
    // A null from the provider fails with NullPointerException carrying this message instead of
    // reaching the injected field.
    return Preconditions.checkNotNull(
        GarriVikGalleryModule.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
