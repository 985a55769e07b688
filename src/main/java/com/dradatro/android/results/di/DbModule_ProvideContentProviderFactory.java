/*
 * A Dagger factory that gets a Context from its provider and passes it to
 * TrainingPlanContentProviderManager.getInstance. The resulting manager is injected wherever the
 * training plan content provider is needed.
 */
package com.dradatro.android.results.di;

import android.content.Context;

import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class DbModule_ProvideContentProviderFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final DbModule module;

    public DbModule_ProvideContentProviderFactory(DbModule dbModule, Provider<Context> provider) {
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
        TrainingPlanContentProviderManager contentProviderManager = TrainingPlanContentProviderManager.getInstance(context);
        // If getInstance returns null, the call fails here instead of injecting null.
        Objects.requireNonNull(contentProviderManager, "Cannot return null from a non-@Nullable @Provides method");
        return contentProviderManager;
    }
}
