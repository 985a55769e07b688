/*
 * Dagger factory that builds a new TrainingPlanSync on every get(), passing the Context the
 * provider returns at that moment.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingPlanSync_Factory implements Factory<TrainingPlanSync> {
    public final Provider<Context> contextProvider;

    public TrainingPlanSync_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;

    }

    @Override
    public TrainingPlanSync get() {
        return new TrainingPlanSync(
            contextProvider.get()
        );
    }
}
