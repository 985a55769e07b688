/*
 * A Dagger factory that does not build an AllWorkoutRepo itself. On every get it asks the shared
 * Locator's workout locator for the repo.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo;

import dagger.internal.Factory;

import java.util.Objects;

public final class AppModule_ProvideAllWorkoutRepo$app_productionReleaseFactory implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        AppModule mod = this.module;
        // Throws a NullPointerException if this factory was built with a null module, before the
        // locator is touched.
        Objects.requireNonNull(mod);
        AllWorkoutRepo allWorkoutRepo = Locator.INSTANCE.getWorkoutLocator().getAllWorkoutRepo();
        // The injection contract forbids null, so a null repo from the locator fails here.
        Objects.requireNonNull(allWorkoutRepo,
                "Cannot return null from a non-@Nullable @Provides method");
        return allWorkoutRepo;
    }

    public AppModule_ProvideAllWorkoutRepo$app_productionReleaseFactory(AppModule appModule) {
        this.module = appModule;
    }

}
