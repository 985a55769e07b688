/*
 * Runs a fitness test as an auto workout. Pages are an optional warmup (a start page plus one page
 * per warmup exercise), a start page naming the first test exercise, one test page per exercise of
 * the first round, and a finish page. The test length is read once from ResultsApptimizeUtil and
 * used both for the start label and as each test item's countdown. The timed length of each
 * exercise adds the test's pause, except after the last exercise. Completion needs no extra
 * handling here.
 */
package com.dradatro.android.results.statemachine;

import android.content.Context;

import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.fragments.fitnesstest.FitnessTestInteractor;
import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestItem;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsUtils;

/**
 * Special state machine for handling {@link FitnessTestWorkoutData}.
 */
public class FitnessTestStateMachine extends AutoWorkoutStateMachine {
  private final int minRepetitions;
  private final int maxRepetitions;

  /**
   * Test length in seconds. It is also used as the countdown of every test item except the last.
   */
  private final int testDuration;
  private final int initialDuration;

  /**
   * Initializes the state machine.
   *
   * @param context     The context.
   * @param warmupData  The warmup data.
   * @param workoutData The fitness test data.
   * @param interactor  The interactor receiving the callbacks.
   */
  public FitnessTestStateMachine(Context context, WorkoutData warmupData, FitnessTestWorkoutData workoutData,
                                 FitnessTestInteractor interactor) {
    super(context, false, false, warmupData, workoutData, 0L, false, interactor);

    this.minRepetitions = workoutData.getMinRepetitions();
    this.maxRepetitions = workoutData.getMaxRepetitions();
    this.testDuration = ResultsApptimizeUtil.getFitnessTestDuration();
    this.initialDuration = this.testDuration;
  }

  private String formatDurationLabel(String exerciseName) {
    // Whole minutes use the plural form. For example, 120 gives the form for 2 minutes, while 90
    // uses the seconds string with 90.
    if (testDuration % 60 == 0) {
      return context.getResources().getQuantityString(2131492866,
                                                      testDuration / 60,
                                                      exerciseName,
                                                      testDuration / 60);
    } else {
      return context.getString(2131427525, exerciseName, testDuration);
    }
  }

  private FitnessTestItem createFitnessTestItem(int workoutIndex, WorkoutData workoutData) {
    // The index is 1-based here: index 1 reads bean 0. The bean after it supplies the next
    // exercise's name unless this is the last one.
    TrainingPlanExerciseBean bean = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(workoutIndex - 1);
    String nextExerciseName = null;
    if (workoutIndex < totalExerciseCount) {
      TrainingPlanExerciseBean nextBean = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(workoutIndex);
      nextExerciseName = workoutData.getTrainingDayExercises().get(nextBean.getId()).name;
    }
    Exercise.Row exercise = workoutData.getTrainingDayExercises().get(bean.getId());

    ExercisePojo exercisePojo = exercise.toExercisePojo();
    // A zero target duration falls back to the repetition target.
    int target = bean.getTargetDuration() == 0 ? bean.getTargetRepetitions() : bean.getTargetDuration();
    // The final test item gets a countdown of 0 instead of the test length.
    return new FitnessTestItem(exercisePojo, target, workoutIndex == totalExerciseCount ? 0 : initialDuration,
                               nextExerciseName, minRepetitions, maxRepetitions);
  }

  @Override
  protected final int getItemDuration(int index) {
    switch (state) {
      case WARMUP:
        return super.getItemDuration(index);
      default:
        // Outside warmup, the length is the target duration plus the pause for every exercise
        // except the last. For example, 3 exercises of 60 seconds with a 15-second pause give 75,
        // 75 and 60.
        TrainingPlanExerciseBean bean = workoutData.getTrainingDay().getRounds().get(getRoundIndexAt(index)).getTrainingPlanExerciseBeans().get(getExerciseIndexAt(index));
        int duration = bean.getTargetDuration();
        if (index < totalExerciseCount - 1 && workoutData instanceof FitnessTestWorkoutData) {
          duration += ((FitnessTestWorkoutData) workoutData).getPauseDuration();
        }
        return duration;
    }
  }

  @Override
  public final int getLayoutResId() {
    return 2131427453;
  }

  @Override
  public final WorkoutItem createItem(int position) {
    WorkoutItem workoutItem = null;
    // Without warmup, page 0 names the first exercise, test pages pass their position directly as
    // the 1-based index, and the last page shows the result.
    if (!hasWarmupExercises) {
      TrainingPlanExerciseBean bean;
      if (position == 0) {
        bean = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(position);
        String labelTitle = workoutData.getTrainingDayExercises().get(bean.getId()).name;
        workoutItem = new StartWorkoutItem(formatDurationLabel(labelTitle),
            context.getString(2131427500), true, false);
      } else if (position < getItemCount() - 1) {
        // fitness test workout
        workoutItem = createFitnessTestItem(position, workoutData);
      } else {
        // fitness test result
        workoutItem = new FitnessTestFinishItem();
      }
    } else {
      // With warmup, page 0 starts the warmup and the following pages run warmup exercises by
      // their 0-based index.
      if (position == 0) {
        workoutItem = new StartWorkoutItem(context.getString(2131428544),
            context.getString(2131428545),
            true, true);
      } else if (position < getFirstWorkoutPosition()) {
        workoutItem = createAutoProgressItem(position - 1, warmupData);
      } else if (position == getFirstWorkoutPosition()) {
        TrainingPlanExerciseBean bean = workoutData.getTrainingDay().getRounds().get(0)
            .getTrainingPlanExerciseBeans().get(position - (exercisesPerRound + 1));
        String labelTitle = workoutData.getTrainingDayExercises().get(bean.getId()).name;
        workoutItem = new StartWorkoutItem(formatDurationLabel(labelTitle), context.getString(2131427500),
            false, false);
      } else {
        if (position < getItemCount() - 1) {
          // fitness test workout
          workoutItem = createFitnessTestItem(position - (exercisesPerRound + 1), workoutData);
        } else {
          workoutItem = new FitnessTestFinishItem();
        }
      }
    }
    return workoutItem;
  }

  @Override
  public final void onCompleted() {

  }

  @Override
  protected final int getTotalDurationMillis() {
    // Converts the total from ResultsUtils, computed with the test length, from seconds to ms.
    return ResultsUtils.calculateTotalDuration(workoutData, initialDuration) * 1000;
  }
}
