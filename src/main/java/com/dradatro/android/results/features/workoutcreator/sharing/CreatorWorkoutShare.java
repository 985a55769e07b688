/*
 * Builds the share payload for a workout-creator workout. Both constructors pass the same share
 * key and the "creator_workout" type to the base class, then record the planned duration in the
 * parameters.
 */
package com.dradatro.android.results.features.workoutcreator.sharing;

import com.dradatro.android.results.features.sharing.BaseWorkoutShare;

public class CreatorWorkoutShare extends BaseWorkoutShare {

    /**
     * Also stores sampleId in the parameters, which the two-argument constructor leaves out.
     */
    public CreatorWorkoutShare(int durationInSeconds, String sampleId, boolean showOnTimeline) {
        super("Results.BodyTransformation.WorkoutCreatorWorkout", durationInSeconds, showOnTimeline, "creator_workout");
        this.parameters.put("workoutPlannedDuration", durationInSeconds);
        this.parameters.put("sampleId", sampleId);
    }

    public CreatorWorkoutShare(int durationInSeconds, boolean showOnTimeline) {
        super("Results.BodyTransformation.WorkoutCreatorWorkout", durationInSeconds, showOnTimeline, "creator_workout");
        this.parameters.put("workoutPlannedDuration", durationInSeconds);
    }
}
