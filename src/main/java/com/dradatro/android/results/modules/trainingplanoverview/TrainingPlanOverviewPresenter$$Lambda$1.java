/*
 * Handles each training-plan status emitted to the presenter. It stores the status row, looks up
 * how many weeks the plan has, and shows or hides the renew-premium screen and blocker according
 * to the premium flag. It writes straight into the presenter's package-private fields, which the
 * week handler and finishWeek read later.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;

import rx.functions.Action1;

final class TrainingPlanOverviewPresenter$$Lambda$1 implements Action1 {
    private final TrainingPlanOverviewPresenter presenter;

    private TrainingPlanOverviewPresenter$$Lambda$1(TrainingPlanOverviewPresenter trainingPlanOverviewPresenter) {
        this.presenter = trainingPlanOverviewPresenter;
    }

    /**
     * Each call makes a new instance bound to the given presenter.
     */
    public static TrainingPlanOverviewPresenter$$Lambda$1 create(TrainingPlanOverviewPresenter trainingPlanOverviewPresenter) {
        return new TrainingPlanOverviewPresenter$$Lambda$1(trainingPlanOverviewPresenter);
    }

    @Override
    public final void call(Object obj) {
        TrainingPlanOverviewPresenter trainingPlanOverviewPresenter = this.presenter;
        TrainingPlanStatus.Row row = (TrainingPlanStatus.Row) obj;
        trainingPlanOverviewPresenter.trainingPlanStatus = row;
        // weekCount is refreshed on every status, so navigateToNextStep compares against the week
        // total of the current plan id.
        trainingPlanOverviewPresenter.weekCount = TrainingPlanContentProviderManager.getInstance(trainingPlanOverviewPresenter.application).getTrainingPlanWeekCount(row.trainingPlanId);
        // Non-premium users always get the blocker. The full renew screen appears only if it was
        // neither dismissed nor already inflated, so it is not shown twice.
        if (!trainingPlanOverviewPresenter.premium) {
            if (!(trainingPlanOverviewPresenter.renewScreenDismissed || trainingPlanOverviewPresenter.view.isRenewScreenInflated())) {
                trainingPlanOverviewPresenter.view.showRenewScreen();
            }
            trainingPlanOverviewPresenter.view.showRenewBlocker();
            return;
        }
        // For premium users the renew screen is hidden instead.
        trainingPlanOverviewPresenter.view.hideRenewScreen();
    }
}
