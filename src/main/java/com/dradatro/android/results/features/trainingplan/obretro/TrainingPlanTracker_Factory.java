/*
 * Dagger factory that builds a new TrainingPlanTracker on every get(), passing the Context the
 * provider returns at that moment.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingPlanTracker_Factory implements Factory<TrainingPlanTracker> {
    public final Provider<Context> contextProvider;

    public TrainingPlanTracker_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;

    }

    @Override
    public TrainingPlanTracker get() {
        return new TrainingPlanTracker(
            contextProvider.get()
        );
    }
}
