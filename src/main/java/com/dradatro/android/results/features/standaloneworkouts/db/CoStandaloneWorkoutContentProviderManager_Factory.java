/*
 * Dagger factory that builds a content provider manager from a context and a coroutine dispatcher
 * supplied by providers.
 */
package com.dradatro.android.results.features.standaloneworkouts.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoStandaloneWorkoutContentProviderManager_Factory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public CoStandaloneWorkoutContentProviderManager_Factory(Provider<Context> contextProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // Each call creates a new manager and reads both providers at that moment rather than at
        // factory construction.
        return new CoStandaloneWorkoutContentProviderManager(this.contextProvider.get(), this.dispatcherProvider.get());
    }
}
