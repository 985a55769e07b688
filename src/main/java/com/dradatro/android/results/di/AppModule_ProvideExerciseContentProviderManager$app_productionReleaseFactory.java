/*
 * A Dagger factory that provides the ExerciseRepo held by the shared Locator's exercise locator.
 * The lookup is done by a static method that get delegates to.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.features.exercisev2.ExerciseRepo;

import dagger.internal.Factory;

import java.util.Objects;

public final class AppModule_ProvideExerciseContentProviderManager$app_productionReleaseFactory implements Factory {
    public final AppModule module;

    /**
     * Static, so the repo can be resolved directly from a module without a factory instance. A
     * null module or a null repo throws a NullPointerException.
     */
    public static ExerciseRepo provideExerciseContentProviderManager(AppModule mod) {
        Objects.requireNonNull(mod);
        // The repo is read from the locator on each call; this code does not cache it.
        ExerciseRepo exerciseRepo = Locator.INSTANCE.getExerciseLocator().getExerciseRepo();
        Objects.requireNonNull(exerciseRepo,
                "Cannot return null from a non-@Nullable @Provides method");
        return exerciseRepo;
    }

    @Override
    public Object get() {
        return provideExerciseContentProviderManager(this.module);
    }

    public AppModule_ProvideExerciseContentProviderManager$app_productionReleaseFactory(AppModule appModule) {
        this.module = appModule;
    }

}
