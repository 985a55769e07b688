/*
 * Dagger factory that builds a GarriVikContainerPresenter from a view provider and a repository
 * provider. It asks both providers again on each get call, so every call yields a new presenter
 * that loads pictures in its constructor.
 */
package com.dradatro.android.results.modules.garrivik.container;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarriVikContainerPresenter_Factory implements Factory {
    private final Provider<GarriVikContainerContract.View> viewProvider;
    private final Provider<GarriVikContainerContract.Repository> repositoryProvider;

    private GarriVikContainerPresenter_Factory(Provider<GarriVikContainerContract.View> viewProvider, Provider<GarriVikContainerContract.Repository> repositoryProvider) {
        // These checks run only when Java assertions are enabled.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Takes raw Providers, which the private constructor stores in the typed fields unchecked.
     */
    public static GarriVikContainerPresenter_Factory create(Provider viewProvider, Provider repositoryProvider) {
        return new GarriVikContainerPresenter_Factory(viewProvider, repositoryProvider);
    }

    @Override
    public final Object get() {
        return new GarriVikContainerPresenter(viewProvider.get(), repositoryProvider.get());
    }

}
