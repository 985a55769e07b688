/*
 * Dagger factory whose get asks the resolver provider for an instance on every call and passes it
 * to the static provideInteractor, so nothing is cached here. A null result makes checkNotNull
 * throw a NullPointerException. Instances come only from create, because the constructor is
 * private.
 */
package com.dradatro.android.results.modules.obretro;

import com.squareup.sqlbrite.BriteContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a ObreTroInteractor from the BriteContentResolver the provider
 * supplies.
 */
public final class ObreTroModule_ProvideInteractorFactory implements Factory {
    private final ObreTroModule module;
    private final Provider<BriteContentResolver> provider;

    private ObreTroModule_ProvideInteractorFactory(ObreTroModule module, Provider<BriteContentResolver> provider) {
        // These asserts run only when the JVM has assertions enabled; otherwise null arguments
        // pass through unchecked.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return (ObreTroInteractor) Preconditions.checkNotNull(ObreTroModule.provideInteractor(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ObreTroModule_ProvideInteractorFactory create(ObreTroModule module, Provider provider) {
        return new ObreTroModule_ProvideInteractorFactory(module, provider);
    }
}
