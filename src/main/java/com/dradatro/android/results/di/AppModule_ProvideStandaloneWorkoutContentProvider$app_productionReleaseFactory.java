/*
 * Dagger factory that supplies the StandaloneWorkoutContentProviderManager for the given context.
 * Each get call resolves the context from its provider and then asks the manager class for its
 * instance. The module must be non-null; when it is null, the throw null statement raises a
 * NullPointerException.
 */
package com.dradatro.android.results.di;

import android.content.Context;

import com.dradatro.android.results.features.standaloneworkouts.db.StandaloneWorkoutContentProviderManager;
import com.squareup.sqldelight.internal.FunctionsJvmKt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideStandaloneWorkoutContentProvider$app_productionReleaseFactory implements Factory<StandaloneWorkoutContentProviderManager> {
    public final Provider<Context> contextProvider;
    public final AppModule module;

    public AppModule_ProvideStandaloneWorkoutContentProvider$app_productionReleaseFactory(AppModule appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    @Override
    public StandaloneWorkoutContentProviderManager get() {
        AppModule appModule = this.module;
        // The context is resolved before the module is checked, so the provider runs even when get
        // then fails.
        Context context = this.contextProvider.get();
        if (appModule == null) {
            throw null;
        }
        // The value comes from the manager's own getInstance, not from the module, so repeated get
        // calls return whatever getInstance returns.
        StandaloneWorkoutContentProviderManager instance = StandaloneWorkoutContentProviderManager.getInstance(context);
        FunctionsJvmKt.C(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
