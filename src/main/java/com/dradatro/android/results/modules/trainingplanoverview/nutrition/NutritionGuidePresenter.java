/*
 * Presenter state for the nutrition guide teaser. It holds the injected interactor, plus a
 * subscription set and a view reference that NutritionGuideTeaserView sets on attach and updates
 * on detach.
 */
package com.dradatro.android.results.modules.trainingplanoverview.nutrition;

import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class NutritionGuidePresenter
{
    final TrainingPlanOverviewInteractor interactor;
    CompositeSubscription subscriptions;
    /**
     * Set to null on detach; the week-status callback checks it before each update.
     */
    NutritionGuideContract.View view;

    @Inject
    public NutritionGuidePresenter(TrainingPlanOverviewInteractor interactor)
    {
        this.interactor = interactor;
    }
}
