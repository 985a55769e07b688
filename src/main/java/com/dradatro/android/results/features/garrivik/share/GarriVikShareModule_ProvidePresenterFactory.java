/*
 * Produces the share presenter interface from a concrete GarriVikSharePresenter. The presenter is
 * obtained from its provider and passed through the module's providePresenter, which returns the
 * same object.
 */
package com.dradatro.android.results.features.garrivik.share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikShareModule_ProvidePresenterFactory implements Factory<GarriVikShareContract.Presenter> {
    private final GarriVikShareModule module;

    private final Provider<GarriVikSharePresenter> presenterProvider;

    private GarriVikShareModule_ProvidePresenterFactory(GarriVikShareModule module, Provider<GarriVikSharePresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public final GarriVikShareContract.Presenter get() {
        // The provider is asked once per get, with no caching here. A null result from the module
        // fails checkNotNull with NullPointerException.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikShareContract.Presenter> create(GarriVikShareModule module, Provider<GarriVikSharePresenter> presenterProvider) {
        return new GarriVikShareModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
