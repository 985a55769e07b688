/*
 * Dagger factory that builds a new NutritionGuidePresenter each time get is called, taking the
 * interactor from the stored provider at that moment.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition;

import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NutritionGuidePresenter_Factory implements Factory {
    public final Provider<TrainingPlanOverviewInteractor> interactorProvider;

    public NutritionGuidePresenter_Factory(Provider<TrainingPlanOverviewInteractor> provider) {
        this.interactorProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Nothing is cached, so each call yields a distinct presenter.
        return new NutritionGuidePresenter(this.interactorProvider.get());
    }
}
