/*
 * A Dagger factory that supplies the SoldaVikRepo by reading it from the shared Locator's workout
 * locator on every get, rather than constructing it.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.features.soldavik.db.SoldaVikRepo;

import dagger.internal.Factory;

import java.util.Objects;

public final class AppModule_ProvideSoldaVikRepo$app_productionReleaseFactory implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        AppModule mod = this.module;
        // A null module throws before the locator is read.
        Objects.requireNonNull(mod);
        SoldaVikRepo soldaVikRepo = Locator.INSTANCE.getWorkoutLocator().getSoldaVikRepo();
        // A null repo from the locator throws here, as the binding is not nullable.
        Objects.requireNonNull(soldaVikRepo,
                "Cannot return null from a non-@Nullable @Provides method");
        return soldaVikRepo;
    }

    public AppModule_ProvideSoldaVikRepo$app_productionReleaseFactory(AppModule appModule) {
        this.module = appModule;
    }

}
