/*
 * Dagger factory that creates a new TrainingPlanProgressPresenter on each get call, passing it the
 * interactor that the stored provider returns at that moment.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress;

import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingPlanProgressPresenter_Factory implements Factory {
    public final Provider<TrainingPlanOverviewInteractor> interactorProvider;

    public TrainingPlanProgressPresenter_Factory(Provider<TrainingPlanOverviewInteractor> provider) {
        this.interactorProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // No instance is kept, so every call builds a fresh presenter.
        return new TrainingPlanProgressPresenter(this.interactorProvider.get());
    }
}
