/*
 * Dagger factory that builds a new NutritionGuidePresenter on each get(), taking the interactor
 * from its provider at that moment.
 */
package com.dradatro.android.results.modules.trainingplanoverview.nutrition;

import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NutritionGuidePresenter_Factory implements Factory<NutritionGuidePresenter> {
    private final Provider<TrainingPlanOverviewInteractor> interactorProvider;

    private NutritionGuidePresenter_Factory(Provider<TrainingPlanOverviewInteractor> interactorProvider) {
        // The assert only fires when assertions are enabled; without them a null provider only
        // fails later, inside get().
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public static NutritionGuidePresenter_Factory create(Provider<TrainingPlanOverviewInteractor> interactorProvider) {
        return new NutritionGuidePresenter_Factory(interactorProvider);
    }

    @Override
    public final NutritionGuidePresenter get() {
        // The provider is asked again on every call, so each presenter gets whatever interactor
        // the provider hands out then.
        return new NutritionGuidePresenter(this.interactorProvider.get());
    }
}
