/*
 * Dagger factory that asks presenterProvider for a GarriVikFullScreenPresenter and passes it
 * through GarriVikFullScreenModule.providePresenter, which returns it unchanged. Whether calls
 * share one presenter depends on that provider, because this class keeps no instance. A null
 * presenter fails the not-null check.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikFullScreenModule_ProvidePresenterFactory implements Factory {
    private final GarriVikFullScreenModule module;
    private final Provider<GarriVikFullScreenPresenter> presenterProvider;

    private GarriVikFullScreenModule_ProvidePresenterFactory(GarriVikFullScreenModule module, Provider<GarriVikFullScreenPresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static GarriVikFullScreenModule_ProvidePresenterFactory create(GarriVikFullScreenModule module, Provider presenterProvider) {
        return new GarriVikFullScreenModule_ProvidePresenterFactory(module, presenterProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(GarriVikFullScreenModule.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

}
