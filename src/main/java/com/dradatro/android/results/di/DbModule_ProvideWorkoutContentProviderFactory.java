/*
 * A Dagger factory that gets a Context from its provider and passes it to
 * WorkoutSessionContentProviderManager.getInstance. The resulting manager is injected wherever the
 * workout session content provider is needed.
 */
package com.dradatro.android.results.di;

import android.content.Context;

import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class DbModule_ProvideWorkoutContentProviderFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final DbModule module;

    public DbModule_ProvideWorkoutContentProviderFactory(DbModule dbModule, Provider<Context> provider) {
        this.module = dbModule;
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        DbModule dbModule = this.module;
        // The Context is resolved before the module check, so an exception from the provider comes
        // before a null-module error.
        Context context = this.contextProvider.get();
        Objects.requireNonNull(dbModule);
        WorkoutSessionContentProviderManager contentProviderManager = WorkoutSessionContentProviderManager.getInstance(context);
        // If getInstance returns null, the call fails here instead of injecting null.
        Objects.requireNonNull(contentProviderManager, "Cannot return null from a non-@Nullable @Provides method");
        return contentProviderManager;
    }
}
