/*
 * Supplies the presenter contract. It takes a concrete presenter from its provider and passes it
 * through the module's static providePresenter, which returns it unchanged. Because the underlying
 * provider builds a new presenter on each call, every get here also yields a new one.
 */
package com.dradatro.android.results.modules.garrivik.share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikShareModule_ProvidePresenterFactory implements Factory<GarriVikShareContract.Presenter> {
    private final GarriVikShareModule module;
    private final Provider<GarriVikSharePresenter> presenterProvider;

    private GarriVikShareModule_ProvidePresenterFactory(GarriVikShareModule garriVikShareModule, Provider<GarriVikSharePresenter> presenterProvider) {
        // These asserts run only with JVM assertions enabled; otherwise a null provider shows up
        // as a NullPointerException on the first get.
        assert garriVikShareModule != null;
        this.module = garriVikShareModule;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static GarriVikShareModule_ProvidePresenterFactory create(GarriVikShareModule garriVikShareModule, Provider<GarriVikSharePresenter> presenterProvider) {
        return new GarriVikShareModule_ProvidePresenterFactory(garriVikShareModule, presenterProvider);
    }

    @Override
    public final GarriVikShareContract.Presenter get() {
        // checkNotNull throws NullPointerException with this message if the provider yields null,
        // so callers never receive a null presenter.
        return (GarriVikShareContract.Presenter) Preconditions.checkNotNull(GarriVikShareModule.providePresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
