/*
 * Supplies the container feature's Repository through Dagger. It takes a
 * GarriVikContainerRepository from its provider and passes it through the module's
 * provideRepository, which returns the contract type. Each get() asks the provider again, so that
 * provider's scope decides whether one repository is shared.
 */
package com.dradatro.android.results.features.garrivik.container;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikContainerModule_ProvideRepositoryFactory implements Factory {
    private final GarriVikContainerModule module;
    private final Provider<GarriVikContainerRepository> repositoryProvider;

    private GarriVikContainerModule_ProvideRepositoryFactory(GarriVikContainerModule module, Provider<GarriVikContainerRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        // A null from provideRepository fails here with the message and is never handed to the
        // presenter factory.
        return (GarriVikContainerContract.Repository) Preconditions.checkNotNull(this.module.provideRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikContainerContract.Repository> create(GarriVikContainerModule module, Provider<GarriVikContainerRepository> repositoryProvider) {
        return new GarriVikContainerModule_ProvideRepositoryFactory(module, repositoryProvider);
    }
}
