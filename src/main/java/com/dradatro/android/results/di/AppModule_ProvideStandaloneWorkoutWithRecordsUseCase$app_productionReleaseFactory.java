/*
 * A Dagger factory for StandaloneWorkoutWithRecordsUseCase that builds the use case itself,
 * without going through the Locator.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.features.workout.data.StandaloneWorkoutWithRecordsUseCase;

import dagger.internal.Factory;

import java.util.Objects;

public final class AppModule_ProvideStandaloneWorkoutWithRecordsUseCase$app_productionReleaseFactory implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        AppModule mod = this.module;
        // A null module throws before any object is created.
        Objects.requireNonNull(mod);
        // Each get makes a new instance, so separate injections never share one use case.
        return new StandaloneWorkoutWithRecordsUseCase(null, null, null, null, null, 31, null);
    }

    public AppModule_ProvideStandaloneWorkoutWithRecordsUseCase$app_productionReleaseFactory(AppModule appModule) {
        this.module = appModule;
    }

}
