/*
 * Builds the training-plan workout share, adding the week number to params; the three-argument
 * constructor delegates first, then adds a sample id.
 */
package com.dradatro.android.results.share;

public final class TrainingPlanWorkoutShare extends BaseWorkoutShare {

    public TrainingPlanWorkoutShare(int weekNumber, int workoutPlannedDuration, String sampleId) {
        this(weekNumber, workoutPlannedDuration);
        this.params.put("sampleId", sampleId);
    }

    public TrainingPlanWorkoutShare(int weekNumber, int workoutPlannedDuration) {
        super("Results.BodyTransformation.TrainingPlanWorkout", workoutPlannedDuration, "training_plan_workout");
        this.params.put("weekNumber", weekNumber);
    }
}
