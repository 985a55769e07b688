/*
 * Dagger factory that builds a TrainingPlanModel from the repository, tracker and sync
 * dependencies supplied by its three providers. Each get() asks every provider again and
 * constructs a new model, so any sharing of those dependencies depends on how the providers are
 * scoped.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingPlanModel_Factory implements Factory<TrainingPlanModel> {
    public final Provider<TrainingPlanRepository> repositoryProvider;
    public final Provider<TrainingPlanTracker> trackerProvider;
    public final Provider<TrainingPlanSync> syncProvider;

    public TrainingPlanModel_Factory(Provider<TrainingPlanRepository> repositoryProvider, Provider<TrainingPlanTracker> trackerProvider, Provider<TrainingPlanSync> syncProvider) {
        this.repositoryProvider = repositoryProvider;
        this.trackerProvider = trackerProvider;
        this.syncProvider = syncProvider;

    }

    @Override
    public TrainingPlanModel get() {
        // The argument order must match the TrainingPlanModel constructor: repository, tracker,
        // sync.
        return new TrainingPlanModel(
            repositoryProvider.get(),
            trackerProvider.get(),
            syncProvider.get()
        );
    }
}
