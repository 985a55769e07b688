/*
 * Share event for a standalone workout, carrying a fixed event name and type plus the workout name
 * and, optionally, a sample id as attributes.
 */
package com.dradatro.android.results.features.standaloneworkouts.sharing;

import com.dradatro.android.results.features.sharing.BaseWorkoutShare;

public final class StandaloneWorkoutShare extends BaseWorkoutShare {
    public StandaloneWorkoutShare(String workoutName, int shareValue, boolean shareFlag) {
        // Both constructors use the same event name and type string and pass shareValue and
        // shareFlag to the base unchanged.
        super("Results.BodyTransformation.StandaloneWorkout", shareValue, shareFlag, "standalone_workout");
        this.attributes.put("workoutName", workoutName);
    }

    public StandaloneWorkoutShare(String workoutName, int shareValue, String sampleId, boolean shareFlag) {
        super("Results.BodyTransformation.StandaloneWorkout", shareValue, shareFlag, "standalone_workout");
        this.attributes.put("workoutName", workoutName);
        // Only this constructor records a sample id attribute.
        this.attributes.put("sampleId", sampleId);
    }
}
