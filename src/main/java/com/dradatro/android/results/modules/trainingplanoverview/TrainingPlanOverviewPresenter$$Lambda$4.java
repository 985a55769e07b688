/*
 * Reports errors from the week status stream to APMUtils under its own tag, so these failures can
 * be told apart from the status and training-days streams. One stateless shared instance is used.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import com.dradatro.android.apm.APMUtils;

import rx.functions.Action1;

final class TrainingPlanOverviewPresenter$$Lambda$4 implements Action1 {
    private static final TrainingPlanOverviewPresenter$$Lambda$4 instance = new TrainingPlanOverviewPresenter$$Lambda$4();

    private TrainingPlanOverviewPresenter$$Lambda$4() {
    }

    public static TrainingPlanOverviewPresenter$$Lambda$4 getInstance() {
        return instance;
    }

    @Override
    public final void call(Object error) {
        APMUtils.reportError("TrainingPlanOverview.WeekStatus", (Throwable) error);
    }
}
