/*
 * Dagger factory for the Interactor binding: each get() asks the wrapped provider for a
 * GarriVikCameraInteractor, passes it through the module's static provideInteractor, and rejects a
 * null result. The private constructor leaves create() as the only way to build one.
 */
package com.dradatro.android.results.modules.garrivik.camera;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarriVikCameraModule_ProvideInteractorFactory implements Factory<GarriVikCameraContract.Interactor> {
    private final GarriVikCameraModule module;
    private final Provider<GarriVikCameraInteractor> interactorProvider;

    private GarriVikCameraModule_ProvideInteractorFactory(GarriVikCameraModule module, GarriVikCameraInteractor_Factory interactorProvider) {
        assert module != null;
        this.module = module;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public final GarriVikCameraContract.Interactor get() {
        // The static provideInteractor returns its argument unchanged, typed as the interface, so
        // the result is whatever the provider built on this call.
        GarriVikCameraContract.Interactor provided = GarriVikCameraModule.provideInteractor(this.interactorProvider.get());
        // A null from the provider or the binding fails here with NullPointerException, because
        // the binding is not marked @Nullable, so null never reaches the presenter.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static GarriVikCameraModule_ProvideInteractorFactory create(GarriVikCameraModule module, GarriVikCameraInteractor_Factory interactorProvider) {
        return new GarriVikCameraModule_ProvideInteractorFactory(module, interactorProvider);
    }
}
