/*
 * Supplies the container feature's Presenter through Dagger. It takes a GarriVikContainerPresenter
 * from its provider and passes it through the module's providePresenter, which returns the
 * contract type. Each get() asks the provider again, so that provider's scope decides whether one
 * presenter is shared.
 */
package com.dradatro.android.results.features.garrivik.container;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikContainerModule_ProvidePresenterFactory implements Factory {
    private final GarriVikContainerModule module;
    private final Provider<GarriVikContainerPresenter> presenterProvider;

    private GarriVikContainerModule_ProvidePresenterFactory(GarriVikContainerModule module, Provider<GarriVikContainerPresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public final Object get() {
        // checkNotNull turns a null from providePresenter into a NullPointerException with this
        // message, so null is never injected.
        return (GarriVikContainerContract.Presenter) Preconditions.checkNotNull(this.module.providePresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikContainerContract.Presenter> create(GarriVikContainerModule module, Provider<GarriVikContainerPresenter> presenterProvider) {
        return new GarriVikContainerModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
