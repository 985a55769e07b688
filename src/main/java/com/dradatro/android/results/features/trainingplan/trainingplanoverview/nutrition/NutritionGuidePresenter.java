/*
 * Holds the state that NutritionGuideTeaserView drives: the training plan overview interactor
 * taken from the Locator, a CompositeDisposable for its subscriptions, and the view it currently
 * serves.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition;

import androidx.annotation.Nullable;

import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;

import io.reactivex.disposables.CompositeDisposable;

public class NutritionGuidePresenter {

    public final TrainingPlanOverviewInteractor interactor;
    public final CompositeDisposable disposables;

    /**
     * The teaser view sets itself here on attach and resets it to null on detach, so it is
     * non-null only while that view is attached.
     */
    @Nullable
    public NutritionGuideContract.View view;

    public NutritionGuidePresenter() {
        this.interactor = Locator.INSTANCE.getTrainingPlanLocator().getTrainingPlanOverviewInteractor();
        this.disposables = new CompositeDisposable();
    }

}
