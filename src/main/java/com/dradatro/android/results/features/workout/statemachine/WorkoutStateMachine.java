/*
 * Builds the standard workout on top of BaseStateMachine. It supplies the pager items for each
 * position and steps PRE_WARMUP → WARMUP → PRE_WORKOUT → WORKOUT → END, adding setup for WORKOUT
 * and END to the base transitions. restoreState rebuilds elapsed times and completed-exercise
 * records from the stored rows of an unfinished workout, putting a resume card at restorePosition.
 * resumeWorkout then clears the restored flag and opens the pager from that card to the end.
 * onPageSelected records the exercise being left before the base class takes the new position.
 */
package com.dradatro.android.results.features.workout.statemachine;

import android.content.Context;
import android.util.Pair;

import com.dradatro.android.challenges.BR;
import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.data.CompleteExerciseInfoShort;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise;
import com.dradatro.android.results.features.workout.db.tables.Workout;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.modules.workout.WorkoutState;
import com.dradatro.android.results.modules.workout.workoutitem.ExerciseItem;
import com.dradatro.android.results.modules.workout.workoutitem.FinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.PauseItem;
import com.dradatro.android.results.modules.workout.workoutitem.RepetitionBasedItem;
import com.dradatro.android.results.modules.workout.workoutitem.SimpleFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.TimeBasedItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WorkoutStateMachine extends BaseStateMachine {

    /**
     * Set by restoreState; while it is true, entering WORKOUT keeps the restore window and skips
     * the first-exercise voice feedback.
     */
    public boolean isRestored;
    public String workoutType;

    public WorkoutStateMachine(Context context, String workoutType, WorkoutData warmupData, WorkoutData workoutData, WorkoutStateMachineCallbacks callbacks) {
        super(context, warmupData, workoutData, callbacks);
        this.workoutType = workoutType;
    }

    @Override
    public void changeState(WorkoutState state) {
        // The base call runs first, so the base handling of WARMUP and the PRE states happens
        // before the cases added here.
        super.changeState(state);

        switch (this.state) {
            case WORKOUT:
                BR.logDebug("WorkoutStateMachine", "Go to state: WORKOUT");
                if (!isRestored) {
                    // Opens the pager from the first workout exercise to the finish card.
                    setPagerWindow(getWorkoutStartPosition() + 1, getItemCount() - 1);
                    callbacks.setPagerLocked(false);
                }
                timeLeft = 0;
                warmupElapsed = 0;
                // The arrays are created here, sized to exerciseCount, before restoreState or
                // saveCompletedExercise write into them.
                exerciseElapsed = new int[exerciseCount];
                startTimer();
                completedExercises = new CompleteExerciseInfoShort[exerciseCount];
                callbacks.onWorkoutStarted();
                EventBus.getDefault().post(new VoiceFeedbackEvent("workout_started"));
                if (!isRestored) {
                    //first exercise voice feedback
                    callbacks.playVoiceFeedbackOnFragment(getWorkoutStartPosition() + 1, true);
                }
                break;
            case END:
                BR.logDebug("WorkoutStateMachine", "Go to state: END");
                setPagerWindow(getItemCount() - 1, getItemCount() - 1);
                cancelTimer();
                // Reports the counted workout seconds less one, floored at 0, in milliseconds.
                callbacks.onWorkoutDone(getPreviousPosition(timeLeft) * 1000);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts firstRoundSize plus exerciseCount plus the start, finish and optional workout
        // start cards; 4 warmup and 10 workout exercises give 17.
        return (firstRoundSize + exerciseCount + (hasWarmup ? 3 : 2));
    }

    @Override
    public WorkoutItem getItem(int position) {
        WorkoutItem item;

        if (position == 0) {
            item = hasWarmup ? new StartWorkoutItem(context.getString(R.string.start_warmup_headline), context.getString(R.string.start_warmup_hint), true, true)
                    : new StartWorkoutItem(context.getString(R.string.start_workout_headline), context.getString(R.string.start_workout_hint), true, false);
        } else if (position < getWorkoutStartPosition()) {
            // Positions between the start card and the workout start card are warmup exercises at
            // index position-1.
            item = createAutoProgressItem(position - 1, warmupData);
        } else if (position == getWorkoutStartPosition()) {
            item = new StartWorkoutItem(context.getString(R.string.start_workout_headline), context.getString(R.string.start_workout_hint), false, false);
        } else if (position < getItemCount() - 1) {
            // The slot at restorePosition shows a resume card instead of its exercise.
            if (position != restorePosition) {
                Pair<Integer, Integer> index = findExerciseLocation(positionToExerciseIndex(position));
                TrainingPlanExerciseBean trainingPlanExerciseBean = workoutData.getTrainingDay().getRounds().get(index.first).getTrainingPlanExerciseBeans().get(index.second);
                ExercisePojo exercise = workoutData.getTrainingDayExercises().get(trainingPlanExerciseBean.getId()).toExercisePojo();
                if (workoutData.getSwappedExercises().contains(trainingPlanExerciseBean.getId())) {
                    exercise = workoutData.getTrainingDayExercises().get(exercise.regressionId).toExercisePojo();
                }
                int amount = trainingPlanExerciseBean.getTargetDuration() == 0 ? trainingPlanExerciseBean.getTargetRepetitions() : trainingPlanExerciseBean.getTargetDuration();
                // True for the first exercise of any round after the first, and the round index is
                // passed on.
                boolean lastOfSet = index.first > 0 && index.second == 0;
                ExerciseItem workoutItem;
                // An id containing "pause" makes a pause card; otherwise a timed or a repetition
                // card is chosen by target duration.
                if (exercise.id.contains("pause")) {
                    workoutItem = new PauseItem(exercise, amount);
                } else if (trainingPlanExerciseBean.getTargetDuration() > 0) {
                    workoutItem = new TimeBasedItem(exercise, amount, false);
                } else {
                    workoutItem = new RepetitionBasedItem(exercise, amount);
                }
                if (lastOfSet) {
                    workoutItem.setLastOfSet(index.first);
                }
                item = workoutItem;
            } else {
                item = new StartWorkoutItem(context.getString(R.string.restore_workout_headline), context.getString(R.string.restore_workout_hint), true, false);
            }
        } else {
            // Finish item
            switch (workoutType) {
                case "single_exercise":
                    item = new SimpleFinishItem(context.getString(R.string.finish), false);
                    break;
                default:
                    boolean isTrainingPlan = workoutType.equals("training_plan");
                    item = new FinishItem(isTrainingPlan, context.getString(R.string.finish_exlamation));
                    break;
            }
        }

        return item;
    }

    @Override
    public int getWorkoutStartPosition() {
        return hasWarmup ? firstRoundSize + 1 : 0;
    }

    @Override
    public void advanceState() {
        // Only the manual chain is handled here; PRE_AUTO_WORKOUT, AUTO_WORKOUT and END leave the
        // state unchanged.
        switch (state) {
            case PRE_WARMUP:
                changeState(WorkoutState.WARMUP);
                break;
            case WARMUP:
                changeState(WorkoutState.PRE_WORKOUT);
                break;
            case PRE_WORKOUT:
                changeState(WorkoutState.WORKOUT);
                break;
            case WORKOUT:
                changeState(WorkoutState.END);
                break;
        }
    }

    @Override
    public void restoreState() {
        WorkoutContentProviderManager instance = WorkoutContentProviderManager.getInstance(context);
        // The current workout is deleted before the unfinished one is looked up, and nothing is
        // restored when none exists.
        instance.deleteCurrentWorkout();
        Workout.Row workout = instance.getUnfinishedWorkout();
        if (workout == null) {
            return;
        }

        isRestored = true;

        com.dradatro.android.login.BR.getSettings().currentWorkoutId.set(workout.id);

        ArrayList<CompletedExercise.Row> completedExercises = instance.getCompletedExercisesOfWorkout(workout.id);
        int count = completedExercises.size();
        if (count == 0) {
            // With no stored exercises, the workout start card is used, unless the machine is
            // still on the first start card.
            if (state != WorkoutState.PRE_WARMUP) {
                changeState(WorkoutState.PRE_WORKOUT);
                currentPosition = getWorkoutStartPosition();
            }
        } else if (count > 0) {
            // Entering WORKOUT first allocates the arrays that the loop below fills.
            changeState(WorkoutState.WORKOUT);

            // Row i is taken as workout exercise i, and timeLeft becomes the sum of the stored
            // seconds.
            for (int i = 0; i < count; i++) {
                CompletedExercise.Row row = completedExercises.get(i);
                exerciseElapsed[i] = row.duration / 1000;
                int difficulty = ExerciseContentProviderManager.getInstance(context).getExerciseDifficulty(row.exerciseId);
                this.completedExercises[i] = new CompleteExerciseInfoShort(row.id, row.exerciseId, difficulty, exerciseElapsed[i]);
                timeLeft += row.duration / 1000;
            }

            // With start position 5 and 3 of 10 exercises done, restorePosition is 8, the slot of
            // the third exercise, so the next page is the fourth. When all 10 are done it is 14,
            // one slot earlier.
            if (count < exerciseCount) {
                restorePosition = getWorkoutStartPosition() + count;
            } else {
                restorePosition = getWorkoutStartPosition() + count - 1;
            }
            this.currentPosition = restorePosition;
        }
    }

    /**
     * Saves the previous exercise before moving on, except when moving to the item right after the restore item
     */
    @Override
    public void onPageSelected(int position) {
        // Saving must come before the base call, which overwrites previousPosition. Entering
        // WORKOUT from PRE_WORKOUT happens inside the base call, so the start card is never saved.
        if (state == WorkoutState.WORKOUT && position != restorePosition + 1) {
            saveCompletedExercise(previousPosition);
        }
        super.onPageSelected(position);
    }

    /**
     * Method to continue a restored workout
     */
    @Override
    public void resumeWorkout() {
        isRestored = false;
        // Moves the pager back to the resume card, then widens the window from there to the finish
        // card.
        callbacks.setPagerPosition(currentPosition);
        // Stretch the pager's window to the end
        setPagerWindow(currentPosition, getItemCount() - 1);
    }
}
