/*
 * Holds the arguments for building a WorkoutPresenter, and create picks the matching presenter
 * constructor by WorkoutType. Every constructor sets the type and the two data objects first, then
 * the extras its type needs; fields it does not set keep Java defaults (0, false, null). Each call
 * to create builds a new presenter from the same stored values.
 */
package com.dradatro.android.results.modules.workout;

import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.presenter.PresenterFactory;

import java.util.HashSet;

public class WorkoutPresenterFactory
  implements PresenterFactory<WorkoutContract.Presenter>
{
  private int day;
  private HashSet<String> bodyParts;
  private boolean isFullBodyChecked;
  private boolean restoreWorkout;
  private String singleExerciseId;
  private String standaloneId;
  private WorkoutPresenter.WorkoutType type;
  private long trainingPlanWorkoutId;
  private WorkoutData warmupData;
  private int workoutDurationMin;
  private WorkoutData workoutData;
  
  public WorkoutPresenterFactory(WorkoutPresenter.WorkoutType type, WorkoutData warmupData, WorkoutData workoutData)
  {
    this.type = type;
    this.warmupData = warmupData;
    this.workoutData = workoutData;
  }
  
  /**
   * Carries the day-based arguments that create uses for STANDARD or any other type without its
   * own case.
   */
  public WorkoutPresenterFactory(WorkoutPresenter.WorkoutType type, WorkoutData warmupData, WorkoutData workoutData, int day, String standaloneId, String singleExerciseId, boolean restoreWorkout)
  {
    this(type, warmupData, workoutData);
    this.day = day;
    this.standaloneId = standaloneId;
    this.singleExerciseId = singleExerciseId;
    this.restoreWorkout = restoreWorkout;
  }
  
  /**
   * Adds the workout-creator arguments; the day-based fields are stored too, but create passes
   * them only on the default branch.
   */
  public WorkoutPresenterFactory(WorkoutPresenter.WorkoutType type, WorkoutData warmupData, WorkoutData workoutData, int day, String standaloneId, String singleExerciseId, boolean restoreWorkout, HashSet<String> bodyParts, boolean isFullBodyChecked, int workoutDurationMin)
  {
    this(type, warmupData, workoutData);
    this.day = day;
    this.standaloneId = standaloneId;
    this.singleExerciseId = singleExerciseId;
    this.restoreWorkout = restoreWorkout;
    this.bodyParts = bodyParts;
    this.isFullBodyChecked = isFullBodyChecked;
    this.workoutDurationMin = workoutDurationMin;
  }
  
  /**
   * Auto-progress arguments; day keeps its default of 0.
   */
  public WorkoutPresenterFactory(WorkoutPresenter.WorkoutType type, WorkoutData warmupData, WorkoutData workoutData, String standaloneId, String singleExerciseId, long trainingPlanWorkoutId, boolean restoreWorkout)
  {
    this(type, warmupData, workoutData);
    this.standaloneId = standaloneId;
    this.singleExerciseId = singleExerciseId;
    this.trainingPlanWorkoutId = trainingPlanWorkoutId;
    this.restoreWorkout = restoreWorkout;
  }
  
  @Override
  public WorkoutPresenter create()
  {
    // STANDARD has no case of its own and reaches default, which builds the day-based presenter; a
    // null type makes the switch throw NullPointerException.
    switch (this.type)
    {
    default: 
      return new WorkoutPresenter(this.warmupData, this.workoutData, this.day, this.standaloneId, this.singleExerciseId, this.restoreWorkout);
    case WORKOUT_CREATOR: 
      return new WorkoutPresenter(this.warmupData, this.workoutData, this.restoreWorkout, this.bodyParts, this.isFullBodyChecked, this.workoutDurationMin);
    case FITNESS_TEST: 
      // Only the two data objects are passed; workoutData must be a FitnessTestWorkoutData for
      // that constructor's cast to succeed.
      return new WorkoutPresenter(this.warmupData, this.workoutData);
    case AUTO_PROGRESS: 
      return new WorkoutPresenter(this.warmupData, this.workoutData, this.standaloneId, this.singleExerciseId, this.trainingPlanWorkoutId, this.restoreWorkout);
    }
  }
}
