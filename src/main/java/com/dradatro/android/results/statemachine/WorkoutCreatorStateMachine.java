/*
 * Drives a workout built in the creator as one linear list: a start item, optional warmup items,
 * exercise items taken in a cycle from the first round's exercise list, and a finish item.
 * createItem maps a list position to an item, getItemCount sizes the list to match, and
 * getItemDuration gives each item's length as the exercise target plus any pause. Both exercise
 * items and durations check an exercise id against the string from decodeString, treat a matching
 * entry as a pause, and add the configured pause only between exercises.
 */
package com.dradatro.android.results.statemachine;

import android.content.Context;

import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.data.CreatorWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.workout.WorkoutCreatorInteractor;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorItem;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorPauseItem;
import com.dradatro.android.results.modules.workout.workoutitem.ExerciseItem;
import com.dradatro.android.results.modules.workout.workoutitem.SimpleFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.List;

public class WorkoutCreatorStateMachine extends AutoWorkoutStateMachine {

    /**
     * Pause in seconds added after an exercise, read once from the creator data at construction.
     */
    private final int exercisePauseDuration;

    public WorkoutCreatorStateMachine(Context context, WorkoutData workoutData, CreatorWorkoutData creatorData,
                                      WorkoutCreatorInteractor interactor) {
        super(context, false, false, workoutData, creatorData, 0L, true, interactor);

        exercisePauseDuration = creatorData.getExercisePauseDurationSeconds();
    }

    /**
     * Builds the item for exercise position index, which starts at 1, because index 0 would give a
     * previousIndex of -1. With three exercises, index 4 gives previousIndex 0 and nextIndex 1, so
     * the list wraps and the item is flagged as starting a round.
     */
    private ExerciseItem createExerciseItem(int index, WorkoutData workoutData) {
        Round round = workoutData.getTrainingDay().getRounds().get(0);
        List<TrainingPlanExerciseBean> exerciseBeanList = round.getTrainingPlanExerciseBeans();

        int previousIndex = (index - 1) % exerciseBeanList.size();
        int nextIndex = index % exerciseBeanList.size();
        TrainingPlanExerciseBean previous = exerciseBeanList.get(previousIndex);
        TrainingPlanExerciseBean next = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(nextIndex);
        ExercisePojo exercise = workoutData.getTrainingDayExercises().get(previous.getId()).toExercisePojo();
        if (workoutData.getSwappedExercises().contains(previous.getId())) {
            // a swapped exercise is replaced by its regression
            exercise = workoutData.getTrainingDayExercises().get(exercise.regressionId).toExercisePojo();
        }
        // Timed exercises use their duration, and the others use their repetition count as the
        // target.
        int target = previous.getTargetDuration() != 0 ? previous.getTargetDuration() : previous.getTargetRepetitions();

        // An entry whose id matches decodeString becomes a pause item and gets no extra pause.
        if (previous.getId().equals(decodeString().intern())) {
            return new WorkoutCreatorPauseItem(exercise, target);
        }

        int pause = 0;
        // No pause is added before a following pause entry or after the last exercise.
        if (!next.getId().equals(decodeString().intern())) {
            // index counts exercises from 1, so the last exercise is totalExerciseCount.
            int lastItemIndex = totalExerciseCount;
            if (index != lastItemIndex) {
                pause = exercisePauseDuration;
            }
        }
        return new WorkoutCreatorItem(exercise, target, pause, previousIndex == 0);
    }

    /**
     * Rebuilds a five-character string from _bytes by XORing each char with its position times
     * _key and a fixed mask.
     */
    private static String decodeString() {
        char[] _tmp = new char[5];
        for (int i = 0; i < 5; i++) {
            _tmp[i] = (char) (((long) (_bytes[i]) ^ (long) i * _key) ^ 0x2855L);
        }
        return new String(_tmp);
    }
    private static char[] _bytes = { '\u2825', '\u79d1', '\u8bea', '\udd89', '\u6fa4' };
    private static long _key = 7863559765067387365L;

    @Override
    protected final int getItemDuration(int index) {
        // Warmup items keep the base duration, and every other state is timed from the exercise
        // list below.
        switch (state) {
            case WARMUP:
                return super.getItemDuration(index);
            default:
                List<TrainingPlanExerciseBean> exerciseBeanList = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans();

                //Calculate with modulo operator to be sure that previousIndex is valid.
                int previousIndex = index % exerciseBeanList.size();
                int nextIndex = (index + 1) % exerciseBeanList.size();
                TrainingPlanExerciseBean previous = exerciseBeanList.get(previousIndex);
                TrainingPlanExerciseBean next = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(nextIndex);

                int exerciseDuration = previous.getTargetDuration() != 0 ? previous.getTargetDuration() : previous.getTargetRepetitions();
                int pauseDuration = 0;

                // A pause entry adds no extra pause, so its length is only its own target.
                if (!previous.getId().equals(decodeString().intern())) {
                    if (!next.getId().equals(decodeString().intern())) {
                        // index counts exercises from 0 here, one less than in createExerciseItem.
                        int lastExerciseIndex = totalExerciseCount - 1;

                        if (index != lastExerciseIndex) {
                            pauseDuration = exercisePauseDuration;
                        }
                    }
                }

                // For example, a 30-second exercise followed by another exercise, with a 10-second
                // pause set, lasts 40.
                return exerciseDuration + pauseDuration;
        }
    }

    @Override
    public final WorkoutItem createItem(int index) {
        // Without warmup, a four-exercise workout gives position 0 as the start, 1 to 4 as
        // exercises and 5 as the finish. With warmup, positions before getFirstWorkoutPosition
        // hold warmup items shifted down by one, that position holds a second start item, and
        // later exercise positions are counted from it.
        return !hasWarmupExercises
                ? index == 0 ? new StartWorkoutItem(context.getString(2131428547), context.getString(2131428549), true, false)
                : index < totalExerciseCount + 2 - 1 ? createExerciseItem(index, workoutData) : new SimpleFinishItem(context.getString(2131427732), true)
                : index == 0 ? new StartWorkoutItem(context.getString(2131428543), context.getString(2131428545), true, true)
                : index < getFirstWorkoutPosition() ? createAutoProgressItem(index - 1, warmupData)
                : index == getFirstWorkoutPosition() ? new StartWorkoutItem(context.getString(2131428548), context.getString(2131428549), false,    false)
                : index < totalExerciseCount + exercisesPerRound + 3 - 1 ? createExerciseItem(index - getFirstWorkoutPosition(), workoutData)
                : new SimpleFinishItem(context.getString(2131427732), true);
    }

    /**
     * Replaces the inherited completion handling with an empty method, so reaching the end runs no
     * code here.
     */
    @Override
    public final void onCompleted() {
        // do nothing
    }

    @Override
    public final int getItemCount() {
        // Must stay in step with createItem: the start and finish items add two, and the warmup
        // branch adds exercisesPerRound plus one more for its second start item.
        return !hasWarmupExercises
                ? totalExerciseCount + 2
                : totalExerciseCount + exercisesPerRound + 3;
    }

    @Override
    protected final int countTotalExercises() {
        // The creator workout duration from ResultsUtils, multiplied by 1000, serves as the total
        // exercise count used by the sizing above.
        return ResultsUtils.calculateWorkoutDuration((CreatorWorkoutData) workoutData) * 1000;
    }
}
