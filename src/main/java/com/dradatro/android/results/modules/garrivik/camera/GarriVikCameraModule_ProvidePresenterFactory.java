/*
 * Dagger factory for the Presenter binding: get() pulls a GarriVikCameraPresenter from the
 * supplied provider, hands it to the module's static providePresenter, and returns it as the
 * contract interface. The private constructor leaves create() as the only way to build one.
 */
package com.dradatro.android.results.modules.garrivik.camera;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarriVikCameraModule_ProvidePresenterFactory implements Factory<GarriVikCameraContract.Presenter> {
    private final GarriVikCameraModule module;
    private final Provider<GarriVikCameraPresenter> presenterProvider;

    private GarriVikCameraModule_ProvidePresenterFactory(GarriVikCameraModule module, Provider<GarriVikCameraPresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public final GarriVikCameraContract.Presenter get() {
        // providePresenter returns its argument unchanged, so each call yields whatever
        // presenterProvider.get() produced, a new presenter if that provider builds one per call.
        GarriVikCameraContract.Presenter provided = GarriVikCameraModule.providePresenter(this.presenterProvider.get());
        // Null is refused because the binding is not marked @Nullable; the exception surfaces when
        // the presenter is injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static GarriVikCameraModule_ProvidePresenterFactory create(GarriVikCameraModule module, Provider<GarriVikCameraPresenter> presenterProvider) {
        return new GarriVikCameraModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
