/*
 * Runs an automatic, state-machine-paced workout session on top of WorkoutInteractor: warmup,
 * stretching, single-exercise, fitness-test or circuit training. The constructor marks
 * training-plan stretching from the workout id. initializeWorkout then sets the workout type, mode
 * flags and generic id, inserts standalone data only for circuit training, and sets up the state
 * machine. When the session ends, onWorkoutDone posts events, stores durations and calories, and
 * notifies the presenter. The flags isWarmup and isStretching steer the header, caption, finish
 * navigation and tracking overrides, so initializeWorkout must run before those are relied on.
 */
package com.dradatro.android.results.modules.workout;

import android.support.annotation.StringRes;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.MainActivity;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.FinishItemFragmentShown;
import com.dradatro.android.results.events.TrainingplanStretchingDoneEvent;
import com.dradatro.android.results.events.WorkoutFinishedEvent;
import com.dradatro.android.results.statemachine.AutoWorkoutStateMachine;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.results.util.SyncUtils;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class AutoWorkoutInteractor extends WorkoutInteractor {
    private static final int DATA_OFFSET = 21;
    private static final int CHAR_BASE = 2025588817;
    private static final int INDEX_BASE = -1959817607;
    /**
     * Read from the end backwards by decodeString; the bytes at each string's start offset hold a
     * length only when the caller asks for a table-stored length.
     */
    private static final byte[] encodedBytes = new byte[]{69, -68, 79, -87, 78, 65, -71, -77, 73, -65, -73, 85, 68,
            -81, 92, -81, 79, -73, 22, -18, -30, 21, -23, 9, -9, -30, 30, 29, -31, 29, -31, 18, 62, 54, -54, -62, 52,
            63, -60, 36, -56, 85, -87, -83, -87, 67, -93, 95, 82, -83, 124, -111, 117, 124, -106, 109, 37, 39, 47, -48,
            33, -33, -39, -35, 49, 37, -36, -34, 35, -39, 34, -62, 49, 37, -36, -34, 35, -39, 34, -21, -23, -31, 30,
            -17, 17, 23, -38, -36, 34, 39, -48, 40, -37, 0, 0, 0, 0, 0, 0, 0, 0};
    private static short[] encodedShorts;

    /**
     * Set only in initializeWorkout, when standaloneId matches the warmup id.
     */
    private boolean isWarmup;
    private boolean isTrainingPlanStretching = false;
    /**
     * Goal in whole seconds for a single exercise; onAutoProgressTimeChanged uses it to turn
     * elapsed time into remaining time.
     */
    private int singleTimeBasedExerciseDurationGoal;
    private long trainingPlanWorkoutId = -1;
    /**
     * Either the single exercise id or the matched standalone id; passed to insertStandaloneData
     * for circuit training.
     */
    private String genericId;

    public AutoWorkoutInteractor(WorkoutData warmupData, WorkoutData workoutData, String singleExerciseId,
                                 String standaloneId, long trainingPlanWorkoutId, WorkoutInteractorCallbacks callbacks) {
        super(warmupData, workoutData, 0, singleExerciseId, standaloneId, callbacks);
        this.trainingPlanWorkoutId = trainingPlanWorkoutId;

        // Any positive id marks the cool-down of a training-plan workout; the inherited
        // isStretching is copied at once, so stretching paths apply even before initializeWorkout.
        isTrainingPlanStretching = trainingPlanWorkoutId > 0;
        isStretching = isTrainingPlanStretching;
    }

    // Decodes a string from the encoded data table; the first char comes from firstChar,
    // every further char is derived from the previous one.
    private static String decodeString(byte key, int offset, int lengthDelta, int firstChar, short shift) {
        StringBuilder builder = new StringBuilder();
        // A sum of -1 means the length is read from the table; otherwise it is fixed, e.g.
        // lengthDelta -2 gives 21 - 2 = 19 chars.
        int length = DATA_OFFSET + lengthDelta;
        boolean lengthFromData = length == -1;
        if (lengthFromData) {
            if (encodedBytes != null) {
                // Callers' offsets cancel INDEX_BASE, e.g. 1959817607 + (-1959817607) = 0, so this
                // reads the first table entry of that string.
                length = (byte) (encodedBytes[INDEX_BASE + offset] + DATA_OFFSET);
            } else {
                length = (short) (encodedShorts[INDEX_BASE + offset] + DATA_OFFSET);
            }
        }
        // A zero or negative length yields an empty string without touching the table.
        if (length <= 0) {
            return builder.toString();
        }

        // Starts at the last data entry and walks down, one entry per char after the first; e.g.
        // offset 0 and length 19 start at index 17 and end at 0. A table-stored length shifts the
        // start up by one past its length entry.
        int index = offset + length - 2 + INDEX_BASE + (lengthFromData ? 1 : 0);
        char c = (char) (CHAR_BASE + firstChar);
        builder.append(c);
        for (int count = 1; count < length; count++) {
            if (encodedBytes != null) {
                // Each char is the previous char plus the shifted entry XORed with key, truncated
                // to 16 bits, so one wrong entry changes every later char.
                c = (char) (((byte) (encodedBytes[index--] + shift) ^ key) + c);
            } else {
                c = (char) (((short) (encodedShorts[index--] + shift) ^ key) + c);
            }
            builder.append(c);
        }
        return builder.toString();
    }

    @Override
    public boolean isDuringWorkout() {
        // Only the AUTO_WORKOUT state counts; preparatory states such as PRE_AUTO_WORKOUT report
        // false.
        return getWorkoutState() == WorkoutState.AUTO_WORKOUT;
    }

    @Override
    public int getFirstRoundHeaderResId() {
        // Stretching takes precedence over warmup, and warmup over fitness test; -1 signals that
        // no header applies.
        if (isStretching) {
            return 2131428553;
        } else if (isWarmup) {
            return 2131428631;
        } else if (workoutData instanceof FitnessTestWorkoutData) {
            return 2131427734;
        }

        return -1;
    }

    @Override
    @StringRes
    public int getWorkoutCaptionResId() {
        // Same precedence as the header; 0 means no caption for other modes.
        if (isStretching) return 2131428553;
        if (isWarmup) return 2131428631;
        return 0;
    }

    @Override
    protected void handleWorkoutFinishedEvent(WorkoutFinishedEvent workoutFinishedEvent) {
        // Warmup and stretching end by opening the main screen with a new intent instead of the
        // superclass finish handling.
        if (isWarmup || isStretching) {
            presenter.finish(MainActivity.createIntent(context, 102));
        } else {
            super.handleWorkoutFinishedEvent(workoutFinishedEvent);
        }
    }

    @Override
    public void createStateMachine(boolean createContentProviderData) {
        // The flags are read when the machine is built, so they should be final by then.
        stateMachine = new AutoWorkoutStateMachine(context, isWarmup, isStretching, warmupData,
                workoutData, trainingPlanWorkoutId, createContentProviderData, this);
    }

    @Override
    public void initializeWorkout() {
        // Used only as the value handed to insertStandaloneData.
        String standaloneValue = decodeString((byte) -70, 1959817607, -2, -2025588719, (short) 0).intern();

        boolean isCircuitTraining = false;

        if (singleExerciseId != null) {
            // Integer division truncates, e.g. 45500 ms gives a 45 s goal.
            singleTimeBasedExerciseDurationGoal = getWorkoutDurationMs() / 1000;
            workoutType = decodeString((byte) -28, 1959817625, -6, -2025588702, (short) 0).intern();
            genericId = singleExerciseId;
        } else {
            workoutType = decodeString((byte) -55, 1959817639, -11, -2025588702, (short) 0).intern();
        }

        // Stretching is checked before warmup; a null or unmatched standaloneId leaves both flags
        // and genericId unchanged.
        if ((standaloneId != null)
                && (standaloneId.equals(decodeString((byte) -84, 1959817648, -11, -2025588702, (short) 0).intern()))) {
            isStretching = true;
            genericId = decodeString((byte) -84, 1959817648, -11, -2025588702, (short) 0).intern();
        } else if ((standaloneId != null)
                && (standaloneId.equals(decodeString((byte) -121, 1959817657, -14, -2025588698, (short) 0).intern()))) {
            isWarmup = true;
            genericId = decodeString((byte) -121, 1959817657, -14, -2025588698, (short) 0).intern();
        }

        // Circuit training is whatever remains once stretching, warmup, plan stretching and
        // fitness tests are excluded, which includes single-exercise runs.
        if (!isStretching && !isWarmup && !isTrainingPlanStretching
                && !(workoutData instanceof FitnessTestWorkoutData)) {
            isCircuitTraining = true;
        }

        if (isCircuitTraining) {
            super.insertStandaloneData(context, genericId, workoutType, standaloneValue);
        }

        setupStateMachine(isCircuitTraining);
    }

    @Override
    public void onWorkoutDone(int workoutDurationMs) {
        if (isStretching) {
            // The cool-down voice cue is posted only for stretching.
            EventBus.getDefault().post(new VoiceFeedbackEvent("cool_down_complete"));
        }

        EventBus.getDefault().post(new FinishItemFragmentShown());

        //if we are in cooldown, set the stretching duration of the training plan workout
        if (isTrainingPlanStretching) {
            // The stretching duration is stored on the plan workout first; the row is then read
            // back to get its week for the sticky event.
            WorkoutContentProviderManager.getInstance(context).setStretchingDuration(trainingPlanWorkoutId, workoutDurationMs);
            Workout.Row stretchingWorkoutRow = WorkoutContentProviderManager.getInstance(context).getWorkout(trainingPlanWorkoutId);
            int currentTrainingPlanWeek = stretchingWorkoutRow.trainingPlanWeek;
            EventBus.getDefault().postSticky(new TrainingplanStretchingDoneEvent(currentTrainingPlanWeek));
        } else if (stateMachine.isPagerEnabled()) {
            WorkoutContentProviderManager.getInstance(context).setWorkoutEnd(workoutDurationMs, totalManualPauseMs);
        }

        // Calories are not saved for stretching.
        if (!isStretching) {
            saveWorkoutCalories();
        }

        presenter.onWorkoutDone(true);

        //start sync if we finished the stretching part
        if (isTrainingPlanStretching) {
            // A sync starts only after plan stretching, once the presenter has been told the
            // workout is done.
            SyncUtils.startSync(context, 3);
        }
    }

    @Override
    public void skipWarmup() {
        // The flag and the state change happen before the started check, so skipping works even if
        // the warmup never started; only the tracking needs a started warmup.
        warmUpWasSkipped = true;

        stateMachine.setState(WorkoutState.PRE_AUTO_WORKOUT);

        if (!warmUpWasStarted) {
            return;
        }

        DradatroResultsTracker tracker = ResultsTrackingHelper.getTracker();
        DradatroBaseApplication application = ResultsApplication.getInstance();
        String label = decodeString((byte) 37, 1959817693, -13, -2025588718, (short) 0).intern();
        tracker.track(application, "workout_completion", DradatroResultsTracker.decode(53, 7, '\0').intern(), label, null);
    }

    @Override
    protected void trackWorkoutFinished(Workout.Row workoutRow) {
        // Nothing is tracked for a workout that never started.
        if (!workoutWasStarted) {
            return;
        }

        if (isStretching) {
            // Warmup and stretching post the same screen view and label; only the category
            // argument passed to the tracker's decode differs.
            EventBus.getDefault().postSticky(new ReportScreenViewEvent(
                    decodeString((byte) -38, 1959817663, 3, -2025588698, (short) 0).intern()));
            DradatroResultsTracker tracker = ResultsTrackingHelper.getTracker();
            String label = decodeString((byte) 20, 1959817686, -13, -2025588715, (short) 0).intern();
            tracker.track(context, "workout_completion", DradatroResultsTracker.decode(43, 10, '\uf3a3').intern(), label, null);
        } else if (isWarmup) {
            EventBus.getDefault().postSticky(new ReportScreenViewEvent(
                    decodeString((byte) -38, 1959817663, 3, -2025588698, (short) 0).intern()));
            DradatroResultsTracker tracker = ResultsTrackingHelper.getTracker();
            String label = decodeString((byte) 20, 1959817686, -13, -2025588715, (short) 0).intern();
            tracker.track(context, "workout_completion", DradatroResultsTracker.decode(53, 7, '\0').intern(), label, null);
        } else {
            super.trackWorkoutFinished(workoutRow);
        }
    }

    @Override
    protected void trackWorkoutCanceled() {
        // An unstarted workout always falls back to the superclass cancel tracking, whatever the
        // mode.
        if (!workoutWasStarted) {
            super.trackWorkoutCanceled();
            return;
        }

        // Same split as for finishing, but with the cancel label.
        if (isStretching) {
            DradatroResultsTracker tracker = ResultsTrackingHelper.getTracker();
            String label = decodeString((byte) 37, 1959817693, -13, -2025588718, (short) 0).intern();
            tracker.track(context, "workout_completion", DradatroResultsTracker.decode(43, 10, '\uf3a3').intern(), label, null);
        } else if (isWarmup) {
            DradatroResultsTracker tracker = ResultsTrackingHelper.getTracker();
            String label = decodeString((byte) 37, 1959817693, -13, -2025588718, (short) 0).intern();
            tracker.track(context, "workout_completion", DradatroResultsTracker.decode(53, 7, '\0').intern(), label, null);
        } else {
            super.trackWorkoutCanceled();
        }
    }

    @Override
    public void onAutoProgressTimeChanged(int workoutDurationInSeconds, int workoutDurationMinusAlertDuration) {
        // During a single-exercise auto workout, elapsed time becomes remaining time before
        // reaching the superclass; e.g. a goal of 60 with 15 elapsed passes 45.
        if ((stateMachine.getState() == WorkoutState.AUTO_WORKOUT) && (singleExerciseId != null)) {
            workoutDurationInSeconds = singleTimeBasedExerciseDurationGoal - workoutDurationInSeconds;
        }

        super.onAutoProgressTimeChanged(workoutDurationInSeconds, workoutDurationMinusAlertDuration);
    }
}
