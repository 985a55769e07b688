/*
 * Supplies the container Presenter. It takes a GarriVikContainerPresenter from the wrapped
 * provider, passes it unchanged through the module's static providePresenter and rejects null.
 */
package com.dradatro.android.results.modules.garrivik.container;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikContainerModule_ProvidePresenterFactory implements Factory {
    private final GarriVikContainerModule module;
    private final Provider<GarriVikContainerPresenter> presenterProvider;

    private GarriVikContainerModule_ProvidePresenterFactory(GarriVikContainerModule module, Provider<GarriVikContainerPresenter> presenterProvider) {
        // These asserts only run when assertions are enabled; without them a null argument is
        // stored and fails later in get.
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * The raw Provider is expected to supply GarriVikContainerPresenter.
     */
    public static GarriVikContainerModule_ProvidePresenterFactory create(GarriVikContainerModule module, Provider presenterProvider) {
        return new GarriVikContainerModule_ProvidePresenterFactory(module, presenterProvider);
    }

    @Override
    public final Object get() {
        // checkNotNull throws NullPointerException with this message when the provider yields
        // null.
        return (GarriVikContainerContract.Presenter) Preconditions.checkNotNull(GarriVikContainerModule.providePresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
