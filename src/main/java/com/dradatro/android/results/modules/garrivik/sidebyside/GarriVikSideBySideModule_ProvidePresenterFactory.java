/*
 * Dagger factory that binds the contract's Presenter interface to the concrete
 * GarriVikSideBySidePresenter.
 */
package com.dradatro.android.results.modules.garrivik.sidebyside;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikSideBySideModule_ProvidePresenterFactory implements Factory<GarriVikSideBySideContract.Presenter> {
    private final GarriVikSideBySideModule module;
    private final Provider<GarriVikSideBySidePresenter> presenterProvider;

    private GarriVikSideBySideModule_ProvidePresenterFactory(GarriVikSideBySideModule module, Provider<GarriVikSideBySidePresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static GarriVikSideBySideModule_ProvidePresenterFactory create(GarriVikSideBySideModule module, Provider<GarriVikSideBySidePresenter> presenterProvider) {
        return new GarriVikSideBySideModule_ProvidePresenterFactory(module, presenterProvider);
    }

    @Override
    public final GarriVikSideBySideContract.Presenter get() {
        // get takes an instance from the presenter provider, passes it through the static
        // providePresenter, which returns it unchanged, and casts it to the interface; a null
        // result throws NullPointerException with the given message.
        return (GarriVikSideBySideContract.Presenter) Preconditions.checkNotNull(GarriVikSideBySideModule.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
