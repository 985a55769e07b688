/*
 * Holds the state that TrainingPlanProgressView drives: the training plan overview interactor
 * taken from the Locator, a CompositeDisposable for the week-status subscription, and the view it
 * currently serves.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress;

import androidx.annotation.Nullable;

import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;

import io.reactivex.disposables.CompositeDisposable;

public class TrainingPlanProgressPresenter {

    public final TrainingPlanOverviewInteractor interactor;

    public final CompositeDisposable disposables;

    /**
     * The progress view sets itself here on attach and resets it to null on detach, so it is
     * non-null only while that view is attached.
     */
    @Nullable
    public TrainingPlanProgressContract.View view;


    public TrainingPlanProgressPresenter() {
        this.interactor = Locator.INSTANCE.getTrainingPlanLocator().getTrainingPlanOverviewInteractor();
        this.disposables = new CompositeDisposable();
    }

}
