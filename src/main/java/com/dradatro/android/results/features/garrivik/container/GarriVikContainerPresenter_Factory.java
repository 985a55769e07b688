/*
 * Builds a GarriVikContainerPresenter through Dagger from a View provider and a Repository
 * provider. Each get() constructs a new presenter from whatever those two providers return at that
 * moment.
 */
package com.dradatro.android.results.features.garrivik.container;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarriVikContainerPresenter_Factory implements Factory {
    private final Provider<GarriVikContainerContract.View> viewProvider;
    private final Provider<GarriVikContainerContract.Repository> repositoryProvider;

    private GarriVikContainerPresenter_Factory(Provider<GarriVikContainerContract.View> viewProvider, Provider<GarriVikContainerContract.Repository> repositoryProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        // Each call makes a new presenter, and the view provider is asked before the repository
        // provider.
        return new GarriVikContainerPresenter(this.viewProvider.get(), this.repositoryProvider.get());
    }

    public static Factory<GarriVikContainerPresenter> create(Provider<GarriVikContainerContract.View> viewProvider, Provider<GarriVikContainerContract.Repository> repositoryProvider) {
        return new GarriVikContainerPresenter_Factory(viewProvider, repositoryProvider);
    }
}
