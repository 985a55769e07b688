/*
 * Reacts to each week status for the presenter. It records the current week, toggles the cardio
 * container, decides whether the finish-week and finish-in-advance buttons show, and switches
 * between the motivation card and the download card. The week end time it computes reads
 * trainingPlanStatus, which the status handler sets.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.modules.base.data.WeekStatus;

import rx.functions.Action1;

final class TrainingPlanOverviewPresenter$$Lambda$3 implements Action1 {
    private final TrainingPlanOverviewPresenter presenter;

    private TrainingPlanOverviewPresenter$$Lambda$3(TrainingPlanOverviewPresenter trainingPlanOverviewPresenter) {
        this.presenter = trainingPlanOverviewPresenter;
    }

    public static TrainingPlanOverviewPresenter$$Lambda$3 create(TrainingPlanOverviewPresenter trainingPlanOverviewPresenter) {
        return new TrainingPlanOverviewPresenter$$Lambda$3(trainingPlanOverviewPresenter);
    }

    @Override
    public final void call(Object obj) {
        boolean z = false;
        TrainingPlanOverviewPresenter trainingPlanOverviewPresenter = this.presenter;
        TrainingWeek.Row row = ((WeekStatus) obj).week;
        TrainingPlanOverviewContract.View view = trainingPlanOverviewPresenter.view;
        // Cardio shows only when custom workouts are enabled and the week has a positive cardio
        // target time; in every other case z stays false.
        if (TrainingPlanOverviewInteractor.isCustomWorkoutEnabled() && row.cardioTargetTime.intValue() > 0) {
            z = true;
        }
        view.showCardioContainer(z);
        trainingPlanOverviewPresenter.currentWeek = row;
        long weekEndTimestamp = TrainingPlanOverviewInteractor.getWeekEndTimestamp(trainingPlanOverviewPresenter.trainingPlanStatus, row);
        // The finish-week button needs all planned days done and premium. For example, 4 of 4 days
        // for a premium user shows it, while 3 of 4 does not.
        trainingPlanOverviewPresenter.view.showFinishWeekButton(row.completedDays.intValue() >= row.plannedDays.intValue() && trainingPlanOverviewPresenter.premium);
        // 432000000 ms is five days. Finish-in-advance shows when at least five days have passed
        // since the week end timestamp, at least 3 days are done and fewer than planned are done.
        // For example, 3 of 4 qualifies and 4 of 4 does not, so the two buttons are never shown
        // together for the same row.
        trainingPlanOverviewPresenter.view.showFinishWeekInAdvanceButton((System.currentTimeMillis() - weekEndTimestamp >= 432000000L && row.completedDays.intValue() >= 3) && row.completedDays.intValue() < row.plannedDays.intValue());
        // A pending workout brings up the motivation card and hides the download card. Otherwise
        // only the motivation card is hidden, and the download card is left as it is.
        if (trainingPlanOverviewPresenter.interactor.hasPendingWorkout) {
            trainingPlanOverviewPresenter.view.showMotivationCard(true);
            trainingPlanOverviewPresenter.view.hideVideoDownloadCard();
        } else {
            trainingPlanOverviewPresenter.view.showMotivationCard(false);
        }
        trainingPlanOverviewPresenter.view.showNutritionTeaser(TrainingPlanOverviewInteractor.isStandaloneDisabled());
    }
}
