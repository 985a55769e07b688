/*
 * Dagger factory that creates a new TrainingWeekOverviewPresenter on every get call, handing it
 * the interactor obtained from the stored provider.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview;

import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingWeekOverviewPresenter_Factory implements Factory {
    public final Provider<TrainingPlanOverviewInteractor> interactorProvider;

    public TrainingWeekOverviewPresenter_Factory(Provider<TrainingPlanOverviewInteractor> provider) {
        this.interactorProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The provider is queried anew on each call, and no presenter is reused.
        return new TrainingWeekOverviewPresenter(this.interactorProvider.get());
    }
}
