/*
 * Supplies the container Repository. get takes a GarriVikContainerRepository from the wrapped
 * GarriVikContainerRepository_Factory, passes it unchanged through the module's static
 * provideRepository and rejects null.
 */
package com.dradatro.android.results.modules.garrivik.container;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarriVikContainerModule_ProvideRepositoryFactory implements Factory {
    private final GarriVikContainerModule module;
    private final Provider<GarriVikContainerRepository> repositoryFactory;

    private GarriVikContainerModule_ProvideRepositoryFactory(GarriVikContainerModule module, GarriVikContainerRepository_Factory garriVikContainerRepositoryFactory) {
        assert module != null;
        this.module = module;
        assert garriVikContainerRepositoryFactory != null;
        // The concrete factory is stored as a Provider, so it must yield
        // GarriVikContainerRepository.
        this.repositoryFactory = garriVikContainerRepositoryFactory;
    }

    public static GarriVikContainerModule_ProvideRepositoryFactory create(GarriVikContainerModule module, GarriVikContainerRepository_Factory garriVikContainerRepositoryFactory) {
        return new GarriVikContainerModule_ProvideRepositoryFactory(module, garriVikContainerRepositoryFactory);
    }

    @Override
    public final Object get() {
        // checkNotNull throws NullPointerException with this message when the factory yields null;
        // each call asks the factory again, so sharing depends on it.
        return (GarriVikContainerContract.Repository) Preconditions.checkNotNull(GarriVikContainerModule.provideRepository(this.repositoryFactory.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
