/*
 * Dagger factory that builds a new TrainingABExperimentTracker on every get(), needing no
 * dependencies; InstanceHolder keeps one shared factory, since the factory holds no state.
 */
package com.dradatro.android.results.remoteconfig;

import dagger.internal.Factory;

public final class TrainingABExperimentTracker_Factory
        implements Factory<TrainingABExperimentTracker> {

    @Override
    public TrainingABExperimentTracker get() {
        return new TrainingABExperimentTracker();
    }

    public static final class InstanceHolder {

        public static final TrainingABExperimentTracker_Factory instance = new TrainingABExperimentTracker_Factory();
    }
}
