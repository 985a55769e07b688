/*
 * Holds state that TrainingPlanProgressView drives on attach and detach: the interactor, the
 * subscriptions, the attached view and the last week seen.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingplanprogress;

import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class TrainingPlanProgressPresenter {
    final TrainingPlanOverviewInteractor interactor;
    /**
     * Zero means no week has been seen yet, so the first emission never flags a week change.
     */
    int lastWeek = 0;
    final CompositeSubscription subscriptions;
    TrainingPlanProgressContract.View view;

    @Inject
    public TrainingPlanProgressPresenter(TrainingPlanOverviewInteractor interactor) {
        this.interactor = interactor;
        this.subscriptions = new CompositeSubscription();
    }
}
