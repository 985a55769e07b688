/*
 * Produces the gallery presenter interface by taking a concrete GarriVikGalleryPresenter from its
 * provider. It then passes that through the module's providePresenter, which returns it unchanged,
 * so the interface binding is exactly the concrete presenter.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikGalleryModule_ProvidePresenterFactory implements Factory<GarriVikGalleryContract.Presenter> {
    private final GarriVikGalleryModule module;

    private final Provider<GarriVikGalleryPresenter> presenterProvider;

    private GarriVikGalleryModule_ProvidePresenterFactory(GarriVikGalleryModule module, Provider<GarriVikGalleryPresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public final GarriVikGalleryContract.Presenter get() {
        // The provider is asked once per get, so this factory adds no caching of its own. A null
        // from the module fails checkNotNull with NullPointerException.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikGalleryContract.Presenter> create(GarriVikGalleryModule module, Provider<GarriVikGalleryPresenter> presenterProvider) {
        return new GarriVikGalleryModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
