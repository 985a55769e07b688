/*
 * Lays out the pages of a creator workout and the time each one runs. Positions go in this order:
 * an optional warmup start page and warmup items, a workout start page, one page per exercise
 * slot, then a finish page; getItem places the finish page using getItemCount. Exercise pages and
 * durations read the first round's exercise beans cyclically using modulo. Each uses the bean's
 * target duration, or its target repetitions when that duration is 0. The pause captured at
 * construction is added unless a "pause" bean is involved or the position is getItemCount() - 2.
 */
package com.dradatro.android.results.features.workoutcreator.workout;

import android.content.Context;

import com.dradatro.android.login.BR;
import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.autoworkout.AutoWorkoutStateMachine;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.statemachine.BaseStateMachine;
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorItem;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorPauseItem;
import com.dradatro.android.results.modules.workout.workoutitem.SimpleFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;

import java.util.List;

public class WorkoutCreatorStateMachine extends AutoWorkoutStateMachine {

    /**
     * Copied once in the constructor, so later changes to the workout data's pause do not reach
     * this machine.
     */
    public final int pauseDurationSeconds;

    public WorkoutCreatorStateMachine(Context context, WorkoutData warmupWorkoutData, CreatorWorkoutData creatorWorkoutData, BaseStateMachine.WorkoutStateMachineCallbacks callbacks) {
        super(context, false, false, warmupWorkoutData, creatorWorkoutData, true, callbacks);

        pauseDurationSeconds = creatorWorkoutData.getExercisePauseDurationSeconds();
    }

    @Override
    public void restoreState() {
        //DO NOTHING HERE
    }

    @Override
    public int getItemCount() {
        // Without warmup and with exerciseCount 8 there are 10 pages: the start page at 0,
        // exercises at 1 to 8 and the finish page at 9. With warmup, three fixed pages (warmup
        // start, workout start, finish) are added to the exercise and first-round counts.
        if (hasWarmup) {
            return exerciseCount + firstRoundSize + 3;
        } else {
            return exerciseCount + 2;
        }
    }

    @Override
    public int getAutoProgressDurationMs() {
        return BR.calculateWorkoutDurationSeconds((CreatorWorkoutData)workoutData) * 1000;
    }

    @Override
    public int getExerciseDuration(int position) {
        // the state with ordinal 1 is handled by the base implementation
        if (state.ordinal() != 1) {
            WorkoutData workout = workoutData;
            List<TrainingPlanExerciseBean> trainingPlanExerciseBeans = workout.getRounds().get(0).getTrainingPlanExerciseBeans();
            // Wraps around the bean list: with 4 beans, position 5 reads bean 1 and takes bean 2
            // as the next one.
            int currentPosition = position % trainingPlanExerciseBeans.size();
            int nextPosition = (position + 1) % trainingPlanExerciseBeans.size();

            TrainingPlanExerciseBean current = trainingPlanExerciseBeans.get(currentPosition);
            TrainingPlanExerciseBean next = workoutData.getRounds().get(0).getTrainingPlanExerciseBeans().get(nextPosition);

            // A bean with no target duration is timed by its repetition count instead.
            int mainDuration = current.getTargetDuration() == 0 ? current.getTargetRepetitions() : current.getTargetDuration();

            //if we are the pause item we dont want to add another pause
            if (current.getId().equals("pause")) {
                return mainDuration;
            }

            //if the next item is a pause we dont want to add another pause either NOR should we be able to go to the last pause...
            int pauseDuration = 0;
            // For example, when getItemCount() is 10, position 8 gets no pause.
            if (!next.getId().equals("pause") && position != getItemCount() - 2) {
                pauseDuration = pauseDurationSeconds;
            }

            return mainDuration + pauseDuration;
        }
        return super.getExerciseDuration(position);
    }

    @Override
    public WorkoutItem getItem(int position) {
        WorkoutItem item;
        if (hasWarmup) {
            if (position == 0) {
                item = new StartWorkoutItem(context.getString(R.string.start_warmup_headline), context.getString(R.string.start_warmup_hint), true, true);
            } else if (position < getWorkoutStartPosition()) {
                item = createAutoProgressItem(position - 1, warmupData);
            } else if (position == getWorkoutStartPosition()) {
                item = new StartWorkoutItem(context.getString(R.string.start_workout_headline), context.getString(R.string.start_workout_hint), false, false);
            } else if (position < getItemCount() - 1) {
                // Exercise positions are passed relative to the workout start page, so the first
                // exercise gets 1.
                item = createExerciseItem(position - getWorkoutStartPosition(), workoutData);
            } else {
                item = new SimpleFinishItem(context.getString(R.string.finish_workout), true);
            }
        } else {
            if (position == 0) {
                item = new StartWorkoutItem(context.getString(R.string.start_workout), context.getString(R.string.start_workout_hint), true, false);
            } else if (position < getItemCount() - 1) {
                // Without warmup, the page position is passed as it is, starting at 1.
                item = createExerciseItem(position, workoutData);
            } else {
                item = new SimpleFinishItem(context.getString(R.string.finish_workout), true);
            }
        }

        return item;
    }

    /**
     * Expects a position of at least 1. The bean shown is the one at position - 1, and Java's %
     * keeps a negative sign, so 0 would index -1. The bean at position only decides whether a
     * pause follows.
     */
    public WorkoutItem createExerciseItem(int position, WorkoutData workoutData) {
        WorkoutItem item;

        WorkoutData workout = workoutData;
        List<TrainingPlanExerciseBean> trainingPlanExerciseBeans = workout.getRounds().get(0).getTrainingPlanExerciseBeans();
        int previousPosition = (position - 1) % trainingPlanExerciseBeans.size();
        int currentPosition = position % trainingPlanExerciseBeans.size();

        TrainingPlanExerciseBean previous = trainingPlanExerciseBeans.get(previousPosition);
        TrainingPlanExerciseBean current = workoutData.getRounds().get(0).getTrainingPlanExerciseBeans().get(currentPosition);

        // The exercise is looked up by the shown bean's id and, if that id was swapped, replaced
        // by its regression exercise.
        ExercisePojo currentExercisePojo = ((Exercise.Row) workoutData.getTrainingDayExercises().get(previous.getId())).toExercisePojo();

        if (workoutData.getSwappedExercises().contains(previous.getId())) {
            currentExercisePojo = ((Exercise.Row) workoutData.getTrainingDayExercises().get(currentExercisePojo.regressionId)).toExercisePojo();
        }

        int mainDuration = previous.getTargetDuration() == 0 ? previous.getTargetRepetitions() : previous.getTargetDuration();

        //if we are the pause item we dont want to add another pause
        if (previous.getId().equals("pause")) {
            item = new WorkoutCreatorPauseItem(currentExercisePojo, mainDuration);
        } else {
            //if the next item is a pause we dont want to add another pause either NOR should we be able to go to the last pause...
            int pause = 0;
            if (!current.getId().equals("pause") && position != getItemCount() - 2) {
                pause = pauseDurationSeconds;
            }
            // The last flag is true at the start of each pass through the bean list, e.g. at
            // positions 1 and 5 with 4 beans.
            item = new WorkoutCreatorItem(currentExercisePojo, mainDuration, pause, previousPosition == 0);
        }
        return item;
    }
}
