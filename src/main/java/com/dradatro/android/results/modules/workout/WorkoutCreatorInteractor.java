/*
 * Drives a custom-built workout. It stores the chosen body parts, full-body flag and duration, and
 * it writes a new workout with its body parts and timing scheme to the content provider. After
 * that, it builds a WorkoutCreatorStateMachine from data that has already been adjusted for speedy
 * mode. It also supplies a page translation rule that depends on the page id from the previous
 * call. Several methods cast workoutData to CreatorWorkoutData, so the constructor must receive
 * that type.
 */
package com.dradatro.android.results.modules.workout;

import android.content.Context;
import android.text.TextUtils;

import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.data.CreatorWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.VideoCountdownEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.statemachine.WorkoutCreatorStateMachine;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import crypto.CharDecryptor;

import org.greenrobot.eventbus.EventBus;

public class WorkoutCreatorInteractor extends AutoWorkoutInteractor {
    private static long decryptionKey = 8054853666039371173L;
    private HashSet<String> bodyParts;
    private String previousPageItemTag;
    private boolean isFullBodyChecked;
    private int workoutDurationMin;

    // Decodes an obfuscated string literal.
    private static String decrypt(char[] encrypted) {
        // The first four decoded characters serve as a repeating mask. Each later character is
        // XORed with chars[i % 4] and with (i - 4) times the key, truncated to a char, and only
        // the characters after index 3 are returned.
        char[] chars = CharDecryptor.decode(decryptionKey, encrypted);
        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * decryptionKey);
        }
        return new String(chars, 4, chars.length - 4);
    }

    @Override
    protected void createStateMachine(boolean isRestoringFromDb) {
        // The cast requires workoutData to be a CreatorWorkoutData. Any other WorkoutData fails
        // here with a ClassCastException.
        this.stateMachine = new WorkoutCreatorStateMachine(this.context, this.warmupData, (CreatorWorkoutData) this.workoutData, this);
    }

    @Override
    protected String getAnalyticsTrackingAction() {
        // The result ends with ".<minutes>." followed by either "full" or the sorted, comma-joined
        // body parts. For example, 20 minutes with {legs, arms} gives ".20.arms,legs". Sorting
        // makes the result independent of HashSet iteration order. bodyParts must be non-null
        // unless full body is checked.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(".").append(this.workoutDurationMin);
        stringBuilder.append(".");
        if (this.isFullBodyChecked) {
            stringBuilder.append("full");
        } else {
            ArrayList<String> bodyPartList = new ArrayList<>(this.bodyParts);
            Collections.sort(bodyPartList);
            stringBuilder.append(TextUtils.join(",", bodyPartList));
        }
        return stringBuilder.toString();
    }

    @Override
    public float getPageTranslationY(String fromPageId, float fromOffset, int paddingInPx, float offset) {
        float translationY;
        boolean isFromTaggedPage = fromPageId != null && fromPageId.equals(decrypt(new char[]{}).intern());
        boolean wasPreviousTaggedPage = previousPageItemTag != null && previousPageItemTag.equals(decrypt(new char[]{}).intern());
        // There are four cases. For any other page, the superclass decides. For the tagged page
        // with an offset of 0 or less, the result is Float.MIN_VALUE, the smallest positive float.
        // If the previous call was also on the tagged page, the result is -2 * fromOffset *
        // min(offset, 1); for example, fromOffset 50 with offset 0.5 gives -50, and offset 3
        // clamps to give -100. Otherwise, the superclass decides.
        if (!isFromTaggedPage) {
            translationY = super.getPageTranslationY(fromPageId, fromOffset, paddingInPx, offset);
        } else if (!(offset > 0.0f)) {
            translationY = Float.MIN_VALUE;
        } else if (wasPreviousTaggedPage) {
            translationY = (-((2.0f * fromOffset) * Math.min(offset, 1.0f)));
        } else {
            translationY = super.getPageTranslationY(fromPageId, fromOffset, paddingInPx, offset);
        }
        // Updated on every call, so each result depends on which page id the preceding call
        // received.
        previousPageItemTag = fromPageId;
        return translationY;
    }

    @Override
    public int getWorkoutDurationMs() {
        // The helper returns seconds, and this converts them to milliseconds, for example 600 s to
        // 600000.
        return ResultsUtils.getWorkoutDurationSeconds((CreatorWorkoutData) this.workoutData) * 1000;
    }

    @Override
    public void initializeWorkout() {
        // workoutType must be set first because it is passed as trainingGoal in the insert. The
        // workout row is written before the state machine is set up.
        this.workoutType = decrypt(new char[]{}).intern();
        insertWorkoutCreatorData(this.context, "", this.workoutType, "", this.bodyParts, this.isFullBodyChecked, decrypt(new char[]{}).intern());
        setupStateMachine(true);
    }

    public void insertWorkoutCreatorData(Context context, String workoutName, String trainingGoal, String bodyFocus, HashSet<String> bodyPartsWorkout, boolean isFullBody, String level) {
        // The workout row must be inserted first because its returned id links the body parts and
        // timing scheme. Durations are multiplied as longs and then narrowed to int milliseconds.
        // The new id is stored as the last workout id.
        long workoutId = WorkoutContentProviderManager.getInstance(context).insertNewWorkout(ResultsUtils.getUserId(), workoutName, trainingGoal, bodyFocus, System.currentTimeMillis());
        WorkoutContentProviderManager.getInstance(context).insertBodyPartsToWorkout(bodyPartsWorkout, isFullBody, workoutId);
        WorkoutContentProviderManager.getInstance(context).insertWorkoutSchemeToWorkout((int) (((CreatorWorkoutData) this.workoutData).getExerciseDurationSeconds() * 1000L), (int) (((CreatorWorkoutData) this.workoutData).getExercisePauseDurationSeconds() * 1000L), workoutId, level);
        ResultsSettings.getInstance().lastWorkoutId.set(Long.valueOf(workoutId));
    }

    @Override
    public void onAutoProgressTimeChanged(int timeLeft, int exerciseDuration) {
        // The countdown value depends only on exerciseDuration minus the pause, not on timeLeft.
        // For example, 40 - 30 = 10, which is at most 11, so a countdown event is posted while the
        // video view is active. The presenter is notified in every case.
        int timeToStartVideoCountdown = exerciseDuration - ((CreatorWorkoutData) this.workoutData).getExercisePauseDurationSeconds();
        if (this.isVideoViewActive && timeToStartVideoCountdown <= 11) {
            EventBus.getDefault().post(new VideoCountdownEvent(timeToStartVideoCountdown, true));
        }
        this.presenter.onAutoProgressTimeChanged(timeLeft, exerciseDuration);
    }

    @Override
    public void onWorkoutDone(int elapsedTimeInMillis) {
        super.onWorkoutDone(elapsedTimeInMillis);
        EventBus.getDefault().post(new VoiceFeedbackEvent("workout_complete"));
    }

    @Override
    protected void setSpeedyWorkout() {
        super.setSpeedyWorkout();
        // Runs after the superclass's speedy handling. When the setting is on, the pause becomes
        // 10 seconds and every exercise in the first round gets a 10-second target. Later rounds
        // are left as they are.
        if (ResultsSettings.getInstance().speedyWorkout.get().booleanValue()) {
            ((CreatorWorkoutData) this.workoutData).setExercisePauseDurationSeconds(10);
            for (TrainingPlanExerciseBean bean : ((Round) this.workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans()) {
                bean.setTargetDuration(10);
            }
        }
    }

    @Override
    protected void setupStateMachine(boolean isRestoringFromDb) {
        // Speedy adjustments are applied before the state machine is constructed, so it is built
        // from the already-changed workout data and then put into its start state.
        setSpeedyWorkout();
        createStateMachine(isRestoringFromDb);
        setStateMachineStartState();
    }

    @Override
    protected void trackWorkoutFinished(Workout.Row selectedWorkoutData) {
        super.trackWorkoutFinished(selectedWorkoutData);
        // The creator-specific event is sent after the superclass has done its own finish
        // tracking.
        ResultsApptimizeUtil.trackEvent("workout_creator_workout_finished");
    }

    @Override
    protected void trackWorkoutStarted() {
        super.trackWorkoutStarted();
        // The creator-specific event is sent after the superclass has done its own start tracking.
        ResultsApptimizeUtil.trackEvent("workout_creator_workout_started");
    }

    public WorkoutCreatorInteractor(WorkoutData warmupWorkoutData, WorkoutData workoutData, HashSet<String> bodyParts, boolean isFullBodyChecked, int workoutDurationMin, WorkoutPresenter presenter) {
        // Passes null, null and 0L for the superclass parameters this interactor does not provide,
        // then keeps the creator selections used by tracking and the database insert.
        super(warmupWorkoutData, workoutData, null, null, 0L, presenter);
        this.bodyParts = bodyParts;
        this.isFullBodyChecked = isFullBodyChecked;
        this.workoutDurationMin = workoutDurationMin;
    }
}
