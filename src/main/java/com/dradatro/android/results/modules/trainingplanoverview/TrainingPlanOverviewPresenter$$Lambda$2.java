/*
 * Reports errors from the training-plan status stream to APMUtils under a fixed tag. It holds no
 * state, so a single shared instance serves every subscriber.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import com.dradatro.android.apm.APMUtils;

import rx.functions.Action1;

final class TrainingPlanOverviewPresenter$$Lambda$2 implements Action1 {
    private static final TrainingPlanOverviewPresenter$$Lambda$2 instance = new TrainingPlanOverviewPresenter$$Lambda$2();

    private TrainingPlanOverviewPresenter$$Lambda$2() {
    }

    public static TrainingPlanOverviewPresenter$$Lambda$2 getInstance() {
        return instance;
    }

    @Override
    public final void call(Object error) {
        APMUtils.reportError("TrainingPlanOverview.TpStatus", (Throwable) error);
    }
}
