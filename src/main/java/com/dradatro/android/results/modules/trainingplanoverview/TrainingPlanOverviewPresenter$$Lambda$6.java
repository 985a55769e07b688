/*
 * Reports errors from the training-days stream to APMUtils under a tag of its own. It keeps no
 * state, so getInstance always returns the one shared instance.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import com.dradatro.android.apm.APMUtils;

import rx.functions.Action1;

final class TrainingPlanOverviewPresenter$$Lambda$6 implements Action1 {
    private static final TrainingPlanOverviewPresenter$$Lambda$6 instance = new TrainingPlanOverviewPresenter$$Lambda$6();

    private TrainingPlanOverviewPresenter$$Lambda$6() {
    }

    public static TrainingPlanOverviewPresenter$$Lambda$6 getInstance() {
        return instance;
    }

    @Override
    public final void call(Object error) {
        APMUtils.reportError("TrainingPlanOverview.TrainingDays", (Throwable) error);
    }
}
