/*
 * Supplies the camera feature's Interactor through Dagger. It takes a GarriVikCameraInteractor
 * from its provider and passes it through the module's provideInteractor method, which returns the
 * contract type. Each get() asks the provider again, so that provider's scope decides whether the
 * instance is shared.
 */
package com.dradatro.android.results.features.garrivik.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikCameraModule_ProvideInteractorFactory implements Factory {
    private final GarriVikCameraModule module;
    private final Provider<GarriVikCameraInteractor> interactorProvider;

    private GarriVikCameraModule_ProvideInteractorFactory(GarriVikCameraModule module, Provider<GarriVikCameraInteractor> interactorProvider) {
        assert module != null;
        this.module = module;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public final Object get() {
        // checkNotNull turns a null from provideInteractor into a NullPointerException with this
        // message, so null never reaches the dependent class.
        return (GarriVikCameraContract.Interactor) Preconditions.checkNotNull(this.module.provideInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikCameraContract.Interactor> create(GarriVikCameraModule module, Provider<GarriVikCameraInteractor> interactorProvider) {
        return new GarriVikCameraModule_ProvideInteractorFactory(module, interactorProvider);
    }
}
