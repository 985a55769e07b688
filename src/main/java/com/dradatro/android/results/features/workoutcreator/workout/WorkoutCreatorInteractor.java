/*
 * Runs a workout built in the workout creator on top of the auto workout flow. initializeWorkout
 * saves the workout, its body parts and its timing scheme through WorkoutContentProviderManager.
 * setUpWorkout then shortens durations if the setting asks for it, builds a
 * WorkoutCreatorStateMachine and advances to the first state. The selected body parts, full-body
 * flag and variant id also form the tracking id. getPageTranslationY remembers the last page type
 * between calls to decide how creator pages move.
 */
package com.dradatro.android.results.features.workoutcreator.workout;

import android.content.Context;
import android.text.TextUtils;

import com.dradatro.android.login.BR;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.autoworkout.AutoWorkoutInteractor;
import com.dradatro.android.results.features.workout.data.Round;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.events.VideoCountdownEvent;
import com.dradatro.android.results.features.workout.mvp.WorkoutPresenter;
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class WorkoutCreatorInteractor extends AutoWorkoutInteractor {

    /**
     * Holds the type passed to the previous getPageTranslationY call; it is null until the first
     * call.
     */
    public String lastPageName;
    public HashSet<String> bodyParts;
    public boolean fullBody;
    public int variantId;

    public WorkoutCreatorInteractor(WorkoutData workoutData, WorkoutData warmupData, HashSet<String> bodyParts, boolean fullBody, int variantId, WorkoutPresenter presenter) {
        super(workoutData, warmupData, null, null, presenter);

        this.bodyParts = bodyParts;
        this.fullBody = fullBody;

        this.variantId = variantId;
    }

    @Override
    public String getWorkoutTrackingId() {
        StringBuilder builder = new StringBuilder();
        // Builds "wc.<variant>.<parts>": variant 3 with parts {legs, arms} gives "wc.3.arms,legs",
        // and full body gives "wc.3.full"; sorting makes the id independent of the set's iteration
        // order.
        builder.append("wc").append(".");
        builder.append(variantId).append(".");
        if (fullBody) {
            builder.append("full");
        } else {
            ArrayList<String> bodyPartsList = new ArrayList<>(bodyParts);
            Collections.sort(bodyPartsList);
            builder.append(TextUtils.join(",", bodyPartsList));
        }

        return builder.toString();
    }

    public void saveWorkout(Context context, String workoutName, String workoutDescription, String articleDescription,
                            HashSet<String> bodyParts, boolean includeCorePart, String equipmentValue) {

        // The generated row id links the body parts, the timing scheme and the current-workout
        // setting to this workout.
        long workoutId = WorkoutContentProviderManager.getInstance(context).insertNewWorkout(BR.getUserId(), workoutName, workoutDescription, articleDescription, System.currentTimeMillis());
        WorkoutContentProviderManager.getInstance(context).insertBodyPartsToWorkout(bodyParts, includeCorePart, workoutId);

        // Durations are stored in milliseconds, so a 20 s exercise becomes 20000.
        int exerciseDurationInMS = (int)(((CreatorWorkoutData)workoutData).getExerciseDurationSeconds() * 1000L);
        int pauseDurationInMS = (int)(((CreatorWorkoutData)workoutData).getExercisePauseDurationSeconds() * 1000L);
        WorkoutContentProviderManager.getInstance(context).insertWorkoutSchemeToWorkout(
                exerciseDurationInMS,
                pauseDurationInMS,
                workoutId,
                equipmentValue);

        BR.getSettings().currentWorkoutId.set(workoutId);
    }

    @Override
    public void createStateMachine(boolean addDummyWorkoutItem) {
        stateMachine = new WorkoutCreatorStateMachine(context, warmupData, (CreatorWorkoutData)workoutData, this);
    }

    @Override
    public void setUpWorkout(boolean isFirstWorkoutStart) {
        // Must run before the state machine is built, because its constructor copies the pause
        // duration into a final field.
        shortenExerciseDurations();

        createStateMachine(isFirstWorkoutStart);
        advanceState();
    }

    /**
     * When the short durations setting is enabled, pauses and exercise durations are set to two seconds.
     */
    @Override
    public void shortenExerciseDurations() {
        super.shortenExerciseDurations();

        if (BR.getSettings().shortDurationsEnabled.get()) {
            ((CreatorWorkoutData)workoutData).setExercisePauseDurationSeconds(2);

            // Only the first round's exercises are shortened.
            Round round = workoutData.getRounds().get(0);
            for (TrainingPlanExerciseBean trainingPlanExerciseBean : round.getTrainingPlanExerciseBeans()) {
                trainingPlanExerciseBean.setTargetDuration(2);
            }
        }
    }

    @Override
    public float getPageTranslationY(String type, float translationDiff, int position, float positionOffset) {
        boolean thisPageIsCreator = type != null && type.equals("workout_creator");
        boolean lastPageIsCreator = lastPageName != null && lastPageName.equals("workout_creator");

        // Float.MIN_VALUE, used below for a creator page at offset 0 or less, is the smallest
        // positive float, not a negative number.
        float result;
        if (!thisPageIsCreator) {
            result = super.getPageTranslationY(type, translationDiff, position, positionOffset);
        } else {
            // For a creator page that follows another creator page, positionOffset 0.25 and
            // translationDiff 100 give -50; offsets above 1 are capped, so the result is at most
            // -2 * translationDiff.
            float cap = Math.min(positionOffset, 1.0f);
            if (positionOffset > 0.0f) {
                if (lastPageIsCreator) {
                    //if two creator pages come after each other we "keep" back to the top
                    result = -cap * translationDiff * 2.0f;
                } else {
                    result = super.getPageTranslationY(type, translationDiff, position, positionOffset);
                }
            } else {
                //offsets of zero or less are marked with Float.MIN_VALUE
                result = Float.MIN_VALUE;
            }
        }

        // Updated on every call, whatever the branch, so the next call compares against this type.
        lastPageName = type;

        return result;
    }

    @Override
    public int getWorkoutDurationMs() {
        return BR.calculateWorkoutDurationSeconds((CreatorWorkoutData)workoutData) * 1000;
    }

    @Override
    public void initializeWorkout() {
        workoutType = "workout_creator";
        // The type string serves as both the workout name and the description, with an empty
        // article text and "tabata" as the equipment value.
        saveWorkout(context, workoutType, workoutType, "", bodyParts, fullBody, "tabata");
        setUpWorkout(true);
    }

    @Override
    public void onAutoProgressTimeChanged(int durationToGo, int totalDuration) {
        // For example, totalDuration 20 with a 10 s pause gives 10, which is at most 11, so a
        // countdown event is posted while the video view is active; the callbacks are told either
        // way.
        int durationWithoutPause = totalDuration - ((CreatorWorkoutData)workoutData).getExercisePauseDurationSeconds();
        if (videoViewActive && durationWithoutPause <= 11) {
            EventBus.getDefault().post(new VideoCountdownEvent(durationWithoutPause, true));
        }
        callbacks.onAutoProgressTimeChanged(durationToGo, totalDuration);
    }

    @Override
    public void onWorkoutDone(int totalWorkoutProgress) {
        super.onWorkoutDone(totalWorkoutProgress);
        // Posted as a plain String, so only subscribers taking String or one of its supertypes
        // receive it.
        EventBus.getDefault().post("workout_complete");
    }
}
