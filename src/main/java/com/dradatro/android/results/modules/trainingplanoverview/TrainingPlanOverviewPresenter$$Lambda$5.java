/*
 * Passes the workouts of each emitted training-days value to the presenter's
 * updateVideoDownloadCard, which stores them and refreshes the download card. create makes a new
 * instance for each presenter.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import com.dradatro.android.results.modules.base.data.TrainingDaysLastWorkout;

import rx.functions.Action1;

final class TrainingPlanOverviewPresenter$$Lambda$5 implements Action1 {
    private final TrainingPlanOverviewPresenter presenter;

    private TrainingPlanOverviewPresenter$$Lambda$5(TrainingPlanOverviewPresenter trainingPlanOverviewPresenter) {
        this.presenter = trainingPlanOverviewPresenter;
    }

    public static TrainingPlanOverviewPresenter$$Lambda$5 create(TrainingPlanOverviewPresenter trainingPlanOverviewPresenter) {
        return new TrainingPlanOverviewPresenter$$Lambda$5(trainingPlanOverviewPresenter);
    }

    @Override
    public final void call(Object obj) {
        this.presenter.updateVideoDownloadCard(((TrainingDaysLastWorkout) obj).workouts);
    }
}
