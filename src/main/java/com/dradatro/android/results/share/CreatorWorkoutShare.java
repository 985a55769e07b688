/*
 * Builds the creator-workout results share, storing the planned duration in params and, in the
 * two-argument constructor, also a sample id.
 */
package com.dradatro.android.results.share;

public class CreatorWorkoutShare extends BaseWorkoutShare {

    public CreatorWorkoutShare(int workoutPlannedDuration) {
        super("Results.BodyTransformation.WorkoutCreatorWorkout", workoutPlannedDuration, "creator_workout");
        params.put("workoutPlannedDuration", workoutPlannedDuration);
    }

    public CreatorWorkoutShare(int workoutPlannedDuration, String sampleId) {
        this(workoutPlannedDuration);
        this.params.put("sampleId", sampleId);
    }
}
