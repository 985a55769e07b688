/*
 * Drives the workout pager and its phases. It maps pager positions to pages: an intro page, an
 * optional warm-up block, a pre-workout page, one page per exercise and a finish page. Reaching
 * the last item of a phase advances the state from PRE_WARMUP through WARMUP, PRE_WORKOUT and
 * WORKOUT to END. During WORKOUT each page change saves the exercise just left. onCompleted
 * restores an unfinished workout from the content provider by refilling the inherited timers,
 * completed-exercise array, remaining time and positions.
 */
package com.dradatro.android.results.statemachine;

import android.content.Context;
import android.util.Pair;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.data.CompleteExerciseInfoShort;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.workout.WorkoutInteractor;
import com.dradatro.android.results.modules.workout.WorkoutState;
import com.dradatro.android.results.modules.workout.workoutitem.ExerciseItem;
import com.dradatro.android.results.modules.workout.workoutitem.FinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.PauseItem;
import com.dradatro.android.results.modules.workout.workoutitem.RepetitionBasedItem;
import com.dradatro.android.results.modules.workout.workoutitem.SimpleFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.TimeBasedItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WorkoutStateMachine extends BaseStateMachine {

    /**
     * True once onCompleted has found an unfinished workout. It keeps setState(WORKOUT) from
     * moving the pager window, unlocking the pager and playing first-page voice feedback. begin
     * clears it.
     */
    private boolean workoutRestored;

    /**
     * Compared in createItem to choose the kind of page for the final position.
     */
    public String workoutType;

    public WorkoutStateMachine(Context context, String workoutType, WorkoutData workoutData, WorkoutData warmUpWorkoutData, WorkoutInteractor interactor) {
        super(context, workoutData, warmUpWorkoutData, interactor);
        this.workoutType = workoutType;
    }

    @Override
    public final void begin() {
        // The pager window runs from the current page to the last index, which is getItemCount() -
        // 1.
        workoutRestored = false;
        callbacks.setPagerPosition(currentPosition);
        setPagerWindow(currentPosition,
            (hasWarmupExercises ? 3 : 2) + exercisesPerRound + totalExerciseCount - 1);
    }

    @Override
    public final WorkoutItem createItem(int position) {
        // Layout example with warm-up and exercisesPerRound 3, totalExerciseCount 10: position 0
        // is the intro, 1..3 are warm-up pages, 4 is the pre-workout page, 5..14 are exercises and
        // 15 is the finish page.
        if (position == 0) {
            int title = 2131428548;
            int subTitle = 2131428549;
            // With warm-up the intro page uses a different title and subtitle resource.
            if (hasWarmupExercises) {
                title = 2131428543;
                subTitle = 2131428545;
            }
            return new StartWorkoutItem(context.getString(title), context.getString(subTitle), true, hasWarmupExercises);
        } else if (position < (hasWarmupExercises ? exercisesPerRound + 1 : 0)) {
            // Warm-up pages are built from warmupData, shifted down by one to skip the intro page.
            return createItem(position - 1, warmupData);
        } else if (position == (hasWarmupExercises ? exercisesPerRound + 1 : 0)) {
            return new StartWorkoutItem(context.getString(2131428548),
                context.getString(2131428549), false,
                false);
        } else if (position < (hasWarmupExercises ? 3 : 2) + exercisesPerRound + totalExerciseCount
            - 1) {
            // A restored workout shows a resume page at pendingResetPosition in place of the
            // exercise that would sit there.
            if (position != pendingResetPosition) {
                return createExerciseItem(getWorkoutIndexForPosition(position));
            } else {
                return new StartWorkoutItem(context.getString(2131428285),
                    context.getString(2131428286), true, false);
            }
        } else {
            // Any position at or beyond the last index gets a finish page, whose kind depends on
            // workoutType.
            if (!workoutType.equals(decodeString(new char[]{}).intern())) {
                return new FinishItem(workoutType.equals(decodeString(new char[]{}).intern()),
                    context.getString(2131427729));
            } else {
                return new SimpleFinishItem(context.getString(2131427728),
                    false);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Example: with warm-up, exercisesPerRound 3 and totalExerciseCount 10, this gives 3 + 3 +
        // 10 = 16 pages.
        return (hasWarmupExercises ? 3 : 2) + exercisesPerRound + totalExerciseCount;
    }

    @Override
    public final void onPageChanged(int position) {
        // The page left is saved only in WORKOUT. Moving to the page just after the resume page is
        // skipped, because the page left was the resume page and not a performed exercise.
        if (state == WorkoutState.WORKOUT && position != pendingResetPosition + 1) {
            saveCompletedExercise(previousPosition);
        }
        super.onPageChanged(position);
    }

    @Override
    public final void onLastItemReached() {
        // END has no case, so reaching the last item after the workout changes nothing.
        switch (state) {
            case PRE_WARMUP: {
                setState(WorkoutState.WARMUP);
                break;
            }
            case WARMUP: {
                setState(WorkoutState.PRE_WORKOUT);
                break;
            }
            case PRE_WORKOUT: {
                setState(WorkoutState.WORKOUT);
                break;
            }
            case WORKOUT: {
                setState(WorkoutState.END);
            }
        }
    }

    @Override
    public final int getFirstWorkoutPosition() {
        // This is the position of the pre-workout page, which is 0 when there is no warm-up.
        return hasWarmupExercises ? exercisesPerRound + 1 : 0;
    }

    @Override
    public final void onCompleted() {
        WorkoutContentProviderManager manager = WorkoutContentProviderManager.getInstance(context);
        // The current workout record is deleted before the unfinished one is looked up.
        manager.deleteCurrentWorkout();
        Workout.Row unfinishedWorkout = manager.getUnfinishedWorkout();
        if (unfinishedWorkout == null) {
            return;
        }
        workoutRestored = true;
        ResultsSettings.getInstance().currentWorkoutId.set(unfinishedWorkout.rowId);
        ArrayList completedWorkout =
            manager.getCompletedExercisesOfWorkout(unfinishedWorkout.rowId);
        int size = completedWorkout.size();
        if (size == 0) {
            // With nothing completed, the machine jumps to the pre-workout page unless it is still
            // before the warm-up.
            if (state != WorkoutState.PRE_WARMUP) {
                setState(WorkoutState.PRE_WORKOUT);
                currentPosition = hasWarmupExercises ? exercisesPerRound + 1 : 0;
            }
        } else {
            if (size > 0) {
                // setState(WORKOUT) runs before the loop because it resets the timers and replaces
                // completedExercises; filling them first would lose the restored values.
                setState(WorkoutState.WORKOUT);
                for (int i = 0; i < size; i++) {
                    CompletedExercise.Row row = (CompletedExercise.Row) completedWorkout.get(i);
                    // Durations are stored in milliseconds and converted here to whole seconds, so
                    // 45900 becomes 45.
                    exerciseTimers[i] = row.actualDuration.intValue() / 1000;
                    int exerciseDifficulty =
                        ExerciseContentProviderManager.getInstance(this.context)
                            .getExerciseDifficulty(row.exerciseId);
                    completedExercises[i] =
                        new CompleteExerciseInfoShort(row.rowId, row.exerciseId, exerciseDifficulty,
                            exerciseTimers[i]);
                    remainingTotalTime += (row.actualDuration.intValue() / 1000);
                }

                // Example with first workout position 4: 2 of 10 done sets the resume page to 6,
                // and all 10 done sets it to 13.
                if (size < totalExerciseCount) {
                    pendingResetPosition =
                        (hasWarmupExercises ? exercisesPerRound + 1 : 0) + size;
                } else {
                    pendingResetPosition =
                        (hasWarmupExercises ? exercisesPerRound + 1 : 0) + size - 1;
                }
                currentPosition = pendingResetPosition;
            }
        }
        ResultsTrackingHelper.getTracker().trackEvent(this.context,
            DradatroResultsTracker.decode(134, 5, '\0').intern(),
            DradatroResultsTracker.decode(228, 16, '\u4d70').intern(),
            unfinishedWorkout.type, null);
        Logger.d("resultsTracker",
            "report workout restored type: " + unfinishedWorkout.type);
    }

    @Override
    public final void setState(WorkoutState state) {
        // The switch reads this.state after the superclass has applied the new state.
        super.setState(state);
        switch (this.state) {
            case WORKOUT:
                Logger.v("WorkoutStateMachine",
                    "Go to state: WORKOUT");
                if (!workoutRestored) {
                    // The window starts one past the pre-workout page, on the first exercise page,
                    // so the user cannot swipe back into the warm-up.
                    setPagerWindow((hasWarmupExercises ? exercisesPerRound + 1 : 0) + 1,
                        (hasWarmupExercises ? 3 : 2) + exercisesPerRound + totalExerciseCount
                        - 1);
                    callbacks.setPagerLocked(false);
                }
                resetTimers();
                // The array is sized to totalExerciseCount and holds one slot per exercise.
                completedExercises = new CompleteExerciseInfoShort[totalExerciseCount];
                callbacks.onWorkoutStarted();
                EventBus.getDefault()
                    .post(new VoiceFeedbackEvent("workout_started"));
                if (!workoutRestored) {
                    callbacks.playVoiceFeedbackOnFragment((hasWarmupExercises ? exercisesPerRound + 1 : 0) + 1,
                        true);
                }
                break;
            case END:
                Logger.v("WorkoutStateMachine",
                    "Go to state: END");
                // The window opens and closes on the finish page, so the pager stays there.
                setPagerWindow(exercisesPerRound + totalExerciseCount + (hasWarmupExercises ? 3 : 2)
                    - 1, exercisesPerRound + totalExerciseCount + (hasWarmupExercises ? 3 : 2)
                    - 1);
                stopTimer();
                callbacks.onWorkoutDone(
                    (remainingTotalTime > 0 ? remainingTotalTime - 1 : 0) * 1000);
        }
    }

    private ExerciseItem createExerciseItem(int index) {
        // The pair holds the round index first and the index within that round second, and both
        // are used to look up the plan bean.
        Pair pair = splitIndexToRound(index);
        TrainingPlanExerciseBean bean =
            (TrainingPlanExerciseBean) ((Round) this.workoutData.getTrainingDay().getRounds().get((Integer) pair.first)).getTrainingPlanExerciseBeans().get((Integer) pair.second);
        Exercise.Row exerciseRow = (Exercise.Row) this.workoutData.getTrainingDayExercises().get(bean.getId());
        ExercisePojo exercisePojo = exerciseRow.toExercisePojo();
        // A swapped exercise is replaced by its regression
        if (workoutData.getSwappedExercises().contains(bean.getId())) {
            // The regression exercise comes from the same training-day map, keyed by the original
            // exercise's regressionId.
            exercisePojo = ((Exercise.Row) this.workoutData.getTrainingDayExercises().get(exercisePojo.regressionId)).toExercisePojo();
        }
        // A nonzero target duration wins over repetitions.
        int targetAmount = bean.getTargetDuration() != 0
            ? bean.getTargetDuration() : bean.getTargetRepetitions();
        // This is true for the first exercise of every round after round 0, and that item is then
        // marked with its round index.
        boolean isLastItemInRound = ((Integer) pair.first).intValue() > 0
            && ((Integer) pair.second).intValue() == 0;
        ExerciseItem exerciseItem;
        // Item type precedence: a pause match first, then a positive duration for a timed item,
        // and otherwise a repetition item.
        if (exercisePojo.id.contains(decodeString(new char[]{}).intern())) {
            exerciseItem = new PauseItem(exercisePojo, targetAmount);
        } else if (bean.getTargetDuration() > 0) {
            exerciseItem = new TimeBasedItem(exercisePojo, targetAmount, false);
        } else {
            exerciseItem = new RepetitionBasedItem(exercisePojo, targetAmount);
        }
        if (isLastItemInRound) {
            exerciseItem.setLastOfSet((Integer) pair.first);
        }
        return exerciseItem;
    }

    // Each char after the first is XORed with its index times the first char and with the key
    private static String decodeString(char[] input) {
        long key = (long) input[0];
        char[] output = new char[input.length - 1];
        int index = 1;
        while (index < input.length) {
            // The sequence counters advance once per character and are static state shared by
            // every call.
            int i = sequenceOffset + 113;
            sequenceIndex = i % 128;
            output[index - 1] = (char) (((long) input[index] ^ (index * key)) ^ decodeKey);
            index++;
            if (i % 2 != 0) {
                sequenceOffset = (sequenceIndex + 11) % 128;
            }
        }
        return new String(output);
    }

    private static int sequenceIndex;

    private static int sequenceOffset;

    /**
     * XOR key applied to every output character, set once in the static initializer.
     */
    private static long decodeKey;

    static {
        decodeKey = 4830315148365079823L;
        sequenceOffset = 0;
        sequenceIndex = 1;
    }

}
