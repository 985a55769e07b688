/*
 * Supplies the camera feature's Presenter through Dagger. It takes a GarriVikCameraPresenter from
 * its provider and hands it to the module's providePresenter, which returns the contract type.
 * Each get() asks the provider again, so that provider's scope decides whether one presenter is
 * shared.
 */
package com.dradatro.android.results.features.garrivik.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikCameraModule_ProvidePresenterFactory implements Factory {
    private final GarriVikCameraModule module;
    private final Provider<GarriVikCameraPresenter> presenterProvider;

    private GarriVikCameraModule_ProvidePresenterFactory(GarriVikCameraModule module, Provider<GarriVikCameraPresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public final Object get() {
        // A null from providePresenter fails here with a NullPointerException carrying the
        // message, so null is never injected.
        return (GarriVikCameraContract.Presenter) Preconditions.checkNotNull(this.module.providePresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikCameraContract.Presenter> create(GarriVikCameraModule module, Provider<GarriVikCameraPresenter> presenterProvider) {
        return new GarriVikCameraModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
