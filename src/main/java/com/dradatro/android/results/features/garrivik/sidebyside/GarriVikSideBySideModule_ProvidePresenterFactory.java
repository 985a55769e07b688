/*
 * Produces the presenter interface by asking a provider for the concrete presenter and passing it
 * through the module's provider method, which returns it unchanged. The presenter provider is
 * asked again on every get, and this factory caches nothing itself.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikSideBySideModule_ProvidePresenterFactory implements Factory<GarriVikSideBySideContract.Presenter> {
  private final GarriVikSideBySideModule module;
  private final Provider<GarriVikSideBySidePresenter> presenterProvider;

  private GarriVikSideBySideModule_ProvidePresenterFactory(
      GarriVikSideBySideModule module,
      Provider<GarriVikSideBySidePresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public GarriVikSideBySideContract.Presenter get() {
    // A null from the module method fails fast here with a NullPointerException instead of
    // reaching the fragment.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GarriVikSideBySideContract.Presenter> create(
      GarriVikSideBySideModule module,
      Provider<GarriVikSideBySidePresenter> presenterProvider) {
    return new GarriVikSideBySideModule_ProvidePresenterFactory(module, presenterProvider);
  }
}
