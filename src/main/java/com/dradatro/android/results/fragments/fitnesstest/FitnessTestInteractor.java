/*
 * Runs a fitness test as an auto-progressing workout. The constructor hands warmup and core data
 * to the parent, and createStateMachine swaps in a fitness-test state machine. Timer callbacks
 * from the parent unlock the pager each time a timed screen reaches zero. Repetition counts arrive
 * as bus events, are merged into one lazily loaded result, and are re-posted for reporting while
 * updateCount grows. Start, cancel and finish post tracking events; cancel reschedules the
 * reminder and finish clears it.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.support.annotation.StringRes;

import com.dradatro.android.common.ui.events.DrawerItemsChangedEvent;
import com.dradatro.android.results.data.FitnessTestResult;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.FinishItemFragmentShown;
import com.dradatro.android.results.events.FitnessTestReportResultEvent;
import com.dradatro.android.results.events.FitnessTestResultUpdateEvent;
import com.dradatro.android.results.modules.workout.AutoWorkoutInteractor;
import com.dradatro.android.results.modules.workout.WorkoutContract;
import com.dradatro.android.results.modules.workout.WorkoutPresenter;
import com.dradatro.android.results.modules.workout.WorkoutState;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.statemachine.FitnessTestStateMachine;
import com.dradatro.android.results.util.FitnessTestReminderUtil;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class FitnessTestInteractor extends AutoWorkoutInteractor implements WorkoutContract.FitnessTestInteractor {

    /**
     * Stays null until the first update event; after that, later updates change this same
     * instance.
     */
    private FitnessTestResult fitnessTestResult;

    /**
     * Incremented on each fitness test result update.
     */
    protected int updateCount = 1;

    /**
     * See {@link #getCurrentlyShownFragmentSeconds()}.
     */
    protected int shownFragmentSeconds = -1;

    public FitnessTestInteractor(WorkoutData warmupData, FitnessTestWorkoutData coreData, WorkoutPresenter presenter) {
        // Passes null, null and 0L for the parent's remaining parameters; the core data becomes
        // workoutData and is cast back to FitnessTestWorkoutData in several methods.
        super(warmupData, coreData, null, null, 0L, presenter);
    }

    @Override
    protected void createStateMachine(boolean wearSupported) {
        // wearSupported is ignored here; the cast relies on the constructor having received
        // FitnessTestWorkoutData.
        stateMachine = new FitnessTestStateMachine(context, warmupData, (FitnessTestWorkoutData)workoutData, this);
    }

    @Override
    public void onWorkoutDone(int layoutResIdAfterOnAutoProgress) {
        EventBus.getDefault().post(new FinishItemFragmentShown());
        // A null standaloneId is reported to the presenter as the first run.
        boolean first = this.standaloneId == null;
        presenter.onWorkoutDone(first);
        EventBus.getDefault().post(new DrawerItemsChangedEvent());
        ResultsApptimizeUtil.trackEvent("fitness_test_finished");
        // Finishing sets the stored reminder time to 0, whereas cancelling reschedules the
        // reminder.
        ResultsSettings.getInstance().fitnessTestReminderTime.set(0L);
    }

    @Override
    protected void setSpeedyWorkout() {
        super.setSpeedyWorkout();
        // The parent's setup always runs first; the shortening below applies only when the speedy
        // setting is on.
        if (!ResultsSettings.getInstance().speedyWorkoutEnabled.get()) {
            return;
        }
        final FitnessTestWorkoutData fitnessTestWorkoutData = (FitnessTestWorkoutData) workoutData;
        fitnessTestWorkoutData.setPauseDuration(3);
        // Only the first round's exercises are shortened, to 5 seconds each with 3-second pauses,
        // so at least one round must exist.
        final List<TrainingPlanExerciseBean> trainingPlanExerciseBeans = ((Round) workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans();
        for (final TrainingPlanExerciseBean trainingPlanExerciseBean : trainingPlanExerciseBeans) {
            trainingPlanExerciseBean.setTargetDuration(5);
        }
    }

    @Override
    public void cancelWorkout() {
        // Runs on every cancel, even one made before the workout started.
        FitnessTestReminderUtil.rescheduleReminder(context);
        if (workoutWasStarted) {
            // Runs only if trackWorkoutStarted has set workoutWasStarted; the progress event is
            // derived from updateCount.
            ResultsTrackingHelper.getInstance().trackFitnessTest(context, FitnessTestReminderUtil.isReminderPending(),
                    decryptString(new int[]{0, 8, 188, 0}, new byte[]{1, 0, 1, 1, 0, 1, 1, 1}).intern());
            ResultsApptimizeUtil.trackEvent(ResultsApptimizeUtil.getProgressEvent(updateCount));
        }
        ResultsApptimizeUtil.trackEvent("fitness_test_cancelled");
        // The parent's cancel runs last, after all tracking has been posted.
        super.cancelWorkout();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final FitnessTestResultUpdateEvent fitnessTestResultUpdateEvent) {
        // Tries the stored result before creating a new one, so repetitions from a previously
        // saved test are kept.
        if (fitnessTestResult == null) {
            fitnessTestResult = FitnessTestResult.getFitnessTestResult(context);
            if (fitnessTestResult == null) {
                fitnessTestResult = new FitnessTestResult();
            }
        }
        // Counts are keyed by exerciseId, and the whole merged result is re-posted after every
        // single update.
        fitnessTestResult.getRepetitions().put(fitnessTestResultUpdateEvent.exerciseId, fitnessTestResultUpdateEvent.repetitions);
        EventBus.getDefault().post(new FitnessTestReportResultEvent(fitnessTestResult));
        ++updateCount;
    }

    @Override
    protected boolean isWorkoutStateTrackingEnabled() {
        // Turns off the parent's state tracking; this class tracks start and cancel itself.
        return false;
    }

    @Override
    protected void trackWorkoutStarted() {
        // Sets the flag that cancelWorkout checks before posting its start-dependent tracking.
        workoutWasStarted = true;
        // Posted sticky, so subscribers that register later still receive the latest screen view.
        EventBus.getDefault().postSticky(new ReportScreenViewEvent(decryptString(new int[]{8, 19, 0, 0},
                new byte[]{0, 1, 1, 0, 1, 0, 0, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1}).intern()));
        ResultsTrackingHelper.getInstance().trackFitnessTest(context, FitnessTestReminderUtil.isReminderPending(),
                decryptString(new int[]{27, 7, 0, 3}, new byte[]{0, 1, 1, 1, 1, 1, 1}).intern());
    }

    @Override
    public int getCurrentlyShownFragmentSeconds() {
        return shownFragmentSeconds;
    }

    @Override
    public void onAutoProgressTimeChanged(final int secondsTillFinish, final int duration) {
        super.onAutoProgressTimeChanged(secondsTillFinish, duration);
        // Stores the screen's total duration, not the seconds remaining.
        shownFragmentSeconds = duration;
        if (workoutData instanceof FitnessTestWorkoutData) {
            // At zero, the pager opens the current and next positions and is unlocked, so the user
            // can swipe on.
            if (secondsTillFinish == 0) {
                presenter.enablePagerWindow(stateMachine.getCurrentPosition(), stateMachine.getCurrentPosition() + 1);
                presenter.setPagerLocked(false);
            }
        }
    }

    @Override
    public boolean isWearSupportedAndAvailable() {
        return false;
    }

    @Override
    @StringRes
    public int getWorkoutCaptionResId() {
        return 0;
    }

    @Override
    public int getWorkoutDurationMs() {
        // Total seconds from the data and the pause length, times 1000; with speedy mode on, the
        // pause is 3.
        return ResultsUtils.getWorkoutDurationSeconds(workoutData, ((FitnessTestWorkoutData) workoutData).getPauseDuration()) * 1000;
    }

    @Override
    public int getFirstRoundHeaderResId() {
        return 2131427734;
    }

    @Override
    public void onBackPressed() {
        // Because && binds tighter than ||, back cancels and closes without a dialog either in
        // PRE_WARMUP or in a pre-workout state whose warmup never started; otherwise it shows the
        // quit dialog.
        if (stateMachine.getState() == WorkoutState.PRE_WARMUP || !warmUpWasStarted && isPreWorkoutState()) {
            cancelWorkout();
            presenter.finish(null);
        } else presenter.showQuitDialog(stateMachine.getQuitDialogState());
    }

    /**
     * Shared table read by decryptString; each call copies its own slice and leaves the table
     * unchanged.
     */
    private static char[] encodedChars2 = {'\u008f', '\u011e', '\u0123', '\u0124', '\u0120', '\u0124', '\u0124', '\u0120', '3',
            'g', 'n', 'q', 'i', 'l', 's', 'i', 'i', 'l', 'l', 's', 'i', 'a', 'l', 's', 'm', 'k', 'j', ':', 'l', 'd',
            'k', 's', 'j', 'i'};

    /**
     * Decodes a slice of {@link #encodedChars2}: each char is doubled, optionally incremented and reduced by the
     * previous decoded char, then the result is rotated and shifted by the key.
     */
    private static String decryptString(final int[] dataLengthOffset, final byte[] encodingType) {
        // The int array holds offset, length, key and rotation in that order, and encodingType
        // needs at least len entries.
        final int offset = dataLengthOffset[0];
        final int len = dataLengthOffset[1];
        final int key = dataLengthOffset[2];
        final int rotation = dataLengthOffset[3];
        final char[] array = new char[len];
        System.arraycopy(FitnessTestInteractor.encodedChars2, offset, array, 0, len);
        final char[] array2 = new char[len];
        char c = '\0';
        for (int n4 = 0; n4 < len; n4++) {
            if (encodingType[n4] == 1) {
                // Each output char depends on the previous output char, with c starting at 0, so a
                // slice must be decoded from its start; for example, a stored 10 with flag 1 after
                // a previous result of 5 gives 10*2+1-5 = 16.
                array2[n4] = (char) ((array[n4] << 1) + 1 - c);
            } else {
                array2[n4] = (char) ((array[n4] << 1) - c);
            }
            c = array2[n4];
        }
        if (rotation > 0) {
            final char[] array3 = new char[len];
            System.arraycopy(array2, 0, array3, 0, len);
            // Moves the first rotation chars to the end; for example, with len 4 and rotation 1,
            // ABCD becomes BCDA.
            System.arraycopy(array3, 0, array2, len - rotation, rotation);
            System.arraycopy(array3, rotation, array2, 0, len - rotation);
        }
        if (key > 0) {
            for (int n9 = 0; n9 < len; n9++) {
                // Subtracts the key from every char, but only when the key is positive; char
                // arithmetic wraps modulo 65536.
                array2[n9] -= dataLengthOffset[2];
            }
        }
        return new String(array2);
    }
}
