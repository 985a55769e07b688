/*
 * Runs the fitness test workout on top of the auto-workout logic, with no timer, no skipping, and
 * a FitnessTestStateMachine as its state machine. Repetition updates arrive as
 * FitnessTestResultUpdateEvent. Each one is stored in a lazily created result and posted again as
 * FitnessTestReportResultEvent, which the finish fragment handles. Cancelling schedules a reminder
 * and tracks how many results arrived. Finishing shows the finish item and sets the reminder
 * timestamp to 0. onStarted must run for the cancel tracking to include the started-only events.
 */
package com.dradatro.android.results.features.fitnesstest.workout;

import android.support.annotation.StringRes;

import com.dradatro.android.common.ui.events.DrawerItemsChangedEvent;
import com.dradatro.android.results.features.fitnesstest.FitnessTestReminderUtil;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestResult;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestWorkoutData;
import com.dradatro.android.results.features.fitnesstest.events.FitnessTestReportResultEvent;
import com.dradatro.android.results.features.fitnesstest.events.FitnessTestResultUpdateEvent;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.autoworkout.AutoWorkoutInteractor;
import com.dradatro.android.results.features.workout.data.Round;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.events.FinishItemFragmentShown;
import com.dradatro.android.results.features.workout.mvp.WorkoutContract;
import com.dradatro.android.results.features.workout.mvp.WorkoutInteractor;
import com.dradatro.android.results.modules.workout.WorkoutState;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FitnessTestInteractor extends AutoWorkoutInteractor implements WorkoutContract.FitnessTestInteractor {
    /**
     * Stays -1 until the first onProgressChanged call.
     */
    protected int currentRepetitions = -1;
    /**
     * Starts at 1 and rises by one per update received, so after three updates it is 4. onCancel
     * uses it to build the canceled event name.
     */
    protected int resultCount = 1;

    private FitnessTestResult fitnessTestResult;

    public FitnessTestInteractor(WorkoutData workoutData, FitnessTestWorkoutData fitnessTestWorkoutData, WorkoutInteractor.WorkoutInteractorCallbacks interactorCallbacks) {
        super(workoutData, fitnessTestWorkoutData, null, null, 0L, interactorCallbacks);
    }

    /**
     * Runs on the posting thread. On the first update the result is loaded from storage, or
     * created empty when nothing is stored. Later updates reuse it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FitnessTestResultUpdateEvent event) {
        if (fitnessTestResult == null) {
            fitnessTestResult = FitnessTestResult.getFitnessTestResult(context);
            if (fitnessTestResult == null) {
                fitnessTestResult = new FitnessTestResult();
            }
        }
        fitnessTestResult.getRepetitions().put(event.key, event.value);
        EventBus.getDefault().post(new FitnessTestReportResultEvent(fitnessTestResult));
        resultCount++;
    }

    public final int getCurrentRepetitions() {
        return currentRepetitions;
    }

    @Override
    public final boolean isTimerEnabled() {
        return false;
    }

    @Override
    protected final boolean allowsSkip() {
        return false;
    }

    @Override
    public final int getTitleResId() {
        return 2131952094;
    }

    @Override
    public final int getPauseDurationMillis() {
        // The pause in seconds from the workout data, adjusted by ResultsUtils, is converted to
        // milliseconds. An adjusted 30 gives 30000.
        return ResultsUtils.adjustPauseDuration(workoutData, ((FitnessTestWorkoutData) workoutData).getPauseDuration()) * 1000;
    }

    @Override
    public final void onNext() {
        // The current item is shown only past pre-warmup while paused or not yet finished.
        // Otherwise, including any call during pre-warmup, the test is cancelled and onFinish gets
        // null.
        if (stateMachine.getState() != WorkoutState.PRE_WARMUP && (paused || !isStateFinished())) {
            callbacks.showItem(stateMachine.getCurrentItem());
        } else {
            onCancel();
            callbacks.onFinish(null);
        }
    }

    @Override
    public final void onCancel() {
        // The reminder is scheduled on every cancel. The state and count events need started, but
        // the generic cancelled event is always sent.
        FitnessTestReminderUtil.scheduleReminder(context);
        if (started) {
            ResultsTrackingHelper.getInstance().trackFitnessTestState(context, FitnessTestReminderUtil.getTrackingOrigin(), "canceled");
            ResultsApptimizeUtil.trackEvent(ResultsApptimizeUtil.getCanceledEventName(resultCount));
        }
        ResultsApptimizeUtil.trackEvent("fitness_test_cancelled");
        super.onCancel();
    }

    @Override
    @StringRes
    public final int getSubtitleRes() {
        return 0;
    }

    @Override
    public final void onFinished(int totalCount) {
        EventBus.getDefault().post(new FinishItemFragmentShown());
        // The finish button shows only when no finishTarget is set.
        callbacks.setFinishVisible(finishTarget == null);
        EventBus.getDefault().post(new DrawerItemsChangedEvent());
        ResultsApptimizeUtil.trackEvent("fitness_test_finished");
        ResultsSettings.getInstance().fitnessTestReminderTimestamp.set(0L);
    }

    @Override
    public final void onProgressChanged(int exercisePosition, int repetitions) {
        super.onProgressChanged(exercisePosition, repetitions);
        currentRepetitions = repetitions;
        // Only position 0 of fitness-test data updates the progress, shown as the current and next
        // state-machine positions, and disables the next button.
        if (workoutData instanceof FitnessTestWorkoutData && exercisePosition == 0) {
            callbacks.showProgress(stateMachine.getPosition(), stateMachine.getPosition() + 1);
            callbacks.setNextEnabled(false);
        }
    }

    @Override
    protected final void createStateMachine(boolean timerEnabled) {
        // timerEnabled is ignored. The fitness-test state machine is always built from
        // pauseSeconds.
        stateMachine = new FitnessTestStateMachine(context, pauseSeconds, (FitnessTestWorkoutData) workoutData, this);
    }

    @Override
    protected final void applyTestSettings() {
        super.applyTestSettings();
        // shortened durations for quick test runs
        if (ResultsSettings.getInstance().shortFitnessTestEnabled.get().booleanValue()) {
            ((FitnessTestWorkoutData) workoutData).setPauseDuration(3);
            // Every exercise in round 0 gets a target duration of 5, alongside the 3-second pause.
            for (TrainingPlanExerciseBean bean : workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans()) {
                bean.setTargetDuration(5);
            }
        }
    }

    @Override
    protected final void onStarted() {
        // started gates the tracking in onCancel. The screen event is sticky, so a subscriber that
        // registers later still gets it.
        started = true;
        EventBus.getDefault().postSticky(new ReportScreenViewEvent("fitness_test_during"));
        ResultsTrackingHelper.getInstance().trackFitnessTestState(context, FitnessTestReminderUtil.getTrackingOrigin(), "started");
    }
}
