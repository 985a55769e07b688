/*
 * Drives a fitness test workout as an indexed list of workout items, built on the auto workout
 * state machine. getWorkoutItem maps each index to a start screen, a warmup item, a fitness test
 * item or the finish item, with a different layout depending on whether a warmup is included.
 * Exercise positions are always read from the first round of the training day. One configured
 * duration sets both the exercise length and the pause between exercises, and it also feeds the
 * start title and the total duration. While in the warmup state, exercise timing is left to the
 * parent class.
 */
package com.dradatro.android.results.features.fitnesstest.workout;

import android.content.Context;

import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestWorkoutData;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.autoworkout.AutoWorkoutStateMachine;
import com.dradatro.android.results.features.workout.data.Round;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.statemachine.BaseStateMachine;
import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestItem;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsUtils;

public class FitnessTestStateMachine extends AutoWorkoutStateMachine
{

    /**
     * Repetition bounds are read from the training data in the constructor and passed unchanged to
     * every fitness test item.
     */
    private final int minRepetitions;

    private final int maxRepetitions;

    /**
     * Set equal to the exercise duration; it is the pause after every exercise except the last,
     * and it also enters the total duration.
     */
    private final int pauseDurationSeconds;

    /**
     * Configured exercise length in seconds; besides seeding the pause, it is read only when
     * building the start title.
     */
    private final int exerciseDurationSeconds;

    public FitnessTestStateMachine(final Context context, final WorkoutData _workoutData, final FitnessTestWorkoutData _trainingData, final BaseStateMachine.WorkoutStateMachineCallbacks callbacks)
    {
        super(context, false, false, _workoutData, _trainingData, 0L, false, callbacks);
        this.minRepetitions = _trainingData.getMinRepetitions();
        this.maxRepetitions = _trainingData.getMaxRepetitions();
        this.exerciseDurationSeconds = ResultsApptimizeUtil.getFitnessTestExerciseAndPauseDurationSeconds();
        this.pauseDurationSeconds = this.exerciseDurationSeconds;
    }

    /**
     * Builds the item for a 1-based exercise position in the first round: bean index - 1 is the
     * current exercise, and bean index is the next one, which is looked up only while index is
     * below roundCount. The value shown is the target duration, or the target repetitions when the
     * duration is 0. Example with roundCount 3: index 3 reads bean 2, has no next name and gets
     * pause 0.
     */
    private WorkoutItem createFitnessTestItem(final int _currentExerciseIndex, final WorkoutData data)
    {
        String _nextName = null;
        TrainingPlanExerciseBean exerciseBean = data.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(_currentExerciseIndex - 1);
        if (_currentExerciseIndex < this.roundCount)
        {
            final TrainingPlanExerciseBean nextTrainingPlanExerciseBean = data.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(_currentExerciseIndex);
            _nextName = data.getTrainingDayExercises().get(nextTrainingPlanExerciseBean.getId()).name;
        }

        final ExercisePojo _exercise = data.getTrainingDayExercises().get(exerciseBean.getId()).toExercisePojo();
        int _duration = exerciseBean.getTargetDuration() == 0 ? exerciseBean.getTargetRepetitions() : exerciseBean.getTargetDuration();
        // the last exercise has no pause after it
        int _pauseDuration = _currentExerciseIndex == this.roundCount ? 0 : this.pauseDurationSeconds;
        return new FitnessTestItem(_exercise, _duration, _pauseDuration, _nextName, minRepetitions, maxRepetitions);
    }

    /**
     * Example: 120 seconds passes quantity 2 and argument 2 to the plural string, while 45 seconds
     * goes to the plain string with 45.
     */
    private String getStartTitle(final String _exerciseName)
    {
        // whole minutes use the plural resource, otherwise the duration is shown in seconds
        if (this.exerciseDurationSeconds % 60 == 0)
        {
            return context.getResources().getQuantityString(2131820547, this.exerciseDurationSeconds / 60, _exerciseName, this.exerciseDurationSeconds / 60);
        }
        return context.getString(2131951768, _exerciseName, this.exerciseDurationSeconds);
    }

    /**
     * Without a warmup, index 0 is the start screen named after the first exercise, indexes 1 to
     * total - 2 are exercises at that same 1-based position, and the last index is the finish
     * item. With a warmup, index 0 is the warmup start, indexes below getWarmupItemCount() are
     * warmup items shifted down by one, and the later indexes shift by warmupCount + 1.
     */
    @Override
    public final WorkoutItem getWorkoutItem(final int _index)
    {
        WorkoutItem workoutItem;
        if (!isWarmup)
        {
            if (_index == 0)
            {
                TrainingPlanExerciseBean _trainingPlanExerciseBean = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(_index);
                String _exerciseName = workoutData.getTrainingDayExercises().get(_trainingPlanExerciseBean.getId()).name;
                workoutItem = new StartWorkoutItem(getStartTitle(_exerciseName), context.getString(2131951743), true, false);
            }
            else if (_index < getTotalItemCount() - 1)
            {
                workoutItem = createFitnessTestItem(_index, workoutData);
            }
            else
            {
                workoutItem = new FitnessTestFinishItem();
            }
        }
        else if (_index == 0)
        {
            workoutItem = new StartWorkoutItem(context.getString(2131953081), context.getString(2131953082), true, true);
        }
        else if (_index < getWarmupItemCount())
        {
            // Index 1 maps to warmup item 0 of the training data.
            workoutItem = createWorkoutItem(_index - 1, trainingData);
        }
        else if (_index == getWarmupItemCount())
        {
            // When getWarmupItemCount() equals warmupCount + 1 this offset is 0, so the title
            // names the first exercise; for example, warmupCount 3 puts this screen at index 4 and
            // the first exercise at index 5.
            TrainingPlanExerciseBean _trainingPlanExerciseBean = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(_index - (warmupCount + 1));
            String _warmupExerciseName = workoutData.getTrainingDayExercises().get(_trainingPlanExerciseBean.getId()).name;
            workoutItem = new StartWorkoutItem(getStartTitle(_warmupExerciseName), context.getString(2131951743), false, false);
        }
        else if (_index < getTotalItemCount() - 1)
        {
            workoutItem = createFitnessTestItem(_index - (warmupCount + 1), workoutData);
        }
        else
        {
            workoutItem = new FitnessTestFinishItem();
        }

        return workoutItem;
    }

    @Override
    public final int getNameResId()
    {
        return 2131951692;
    }

    /**
     * ResultsUtils gives seconds, so the result is scaled to milliseconds.
     */
    @Override
    protected final int getTotalDurationMillis()
    {
        return ResultsUtils.getWorkoutDurationSeconds(workoutData, this.pauseDurationSeconds) * 1000;
    }

    /**
     * Outside the warmup, the result is the target duration of the bean found through the round
     * and exercise index for this position. The workout data's own pause is added when the
     * position is before roundCount - 1 and the data is a FitnessTestWorkoutData; otherwise the
     * duration is returned alone.
     */
    @Override
    protected final int getExerciseDuration(final int currentIndex)
    {
        switch (currentState)
        {
            case WARMUP:
                return super.getExerciseDuration(currentIndex);
            default:

                final int duration = ((TrainingPlanExerciseBean) workoutData.getTrainingDay().getRounds().get(getRoundIndex(currentIndex)).getTrainingPlanExerciseBeans().get(getExerciseIndex(currentIndex))).getTargetDuration();
                if (currentIndex < roundCount - 1 && workoutData instanceof FitnessTestWorkoutData)
                {
                    return duration + ((FitnessTestWorkoutData) workoutData).getPauseDuration();
                }
                return duration;
        }
    }

    /**
     * The empty body replaces the parent's handling, so a skip triggers nothing here.
     */
    @Override
    public final void onSkipped()
    {

    }
}
