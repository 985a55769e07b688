/*
 * Builds the standalone-workout results share, storing the workout title under workoutName and, in
 * the three-argument constructor, also a sample id.
 */
package com.dradatro.android.results.share;

public final class StandaloneWorkoutShare extends BaseWorkoutShare {

    public StandaloneWorkoutShare(String workoutTitle, int workoutPlannedDuration, String sampleId) {
        this(workoutTitle, workoutPlannedDuration);
        this.params.put("sampleId", sampleId);
    }

    public StandaloneWorkoutShare(String workoutTitle, int workoutPlannedDuration) {
        super("Results.BodyTransformation.StandaloneWorkout", workoutPlannedDuration, "standalone_workout");
        this.params.put("workoutName", workoutTitle);
    }
}
