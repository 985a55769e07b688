/*
 * A Dagger factory that supplies the WorkoutRepo by reading it from the shared Locator's workout
 * locator on every get, rather than constructing it.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo;

import dagger.internal.Factory;

import java.util.Objects;

public final class AppModule_ProvideWorkoutRepo$app_productionReleaseFactory implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        AppModule mod = this.module;
        // A null module throws before the locator is read.
        Objects.requireNonNull(mod);
        WorkoutRepo workoutRepo = Locator.INSTANCE.getWorkoutLocator().getWorkoutRepo();
        // A null repo from the locator throws here, as the binding is not nullable.
        Objects.requireNonNull(workoutRepo,
                "Cannot return null from a non-@Nullable @Provides method");
        return workoutRepo;
    }

    public AppModule_ProvideWorkoutRepo$app_productionReleaseFactory(AppModule appModule) {
        this.module = appModule;
    }

}
