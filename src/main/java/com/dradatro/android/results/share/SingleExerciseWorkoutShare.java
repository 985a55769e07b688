package com.dradatro.android.results.share;

import com.dradatro.android.common.sharing.shares.Share;

public final class SingleExerciseWorkoutShare extends BaseWorkoutShare {

    /**
     * Constructor
     *
     * @param exerciseTitle         the title of the exercise
     * @param givenRepsOrInterval   the given repetitions or duration
     * @param workoutPlannedDuration the planned duration of the workout
     * @param sampleId              the sample id
     */
    public SingleExerciseWorkoutShare(String exerciseTitle, String givenRepsOrInterval, int workoutPlannedDuration, String sampleId) {
        // Chains to the three-argument constructor, then adds sampleId.
        this(exerciseTitle, givenRepsOrInterval, workoutPlannedDuration);
        this.params.put("sampleId", sampleId);
    }

    /**
     * Constructor
     *
     * @param exerciseTitle         the title of the exercise
     * @param givenRepsOrInterval   the given repetitions or duration
     * @param workoutPlannedDuration the planned duration of the workout
     */
    public SingleExerciseWorkoutShare(String exerciseTitle, String givenRepsOrInterval, int workoutPlannedDuration) {
        super("Results.BodyTransformation.SingleExerciseWorkout", workoutPlannedDuration, "single_exercise_workout");
        // The title goes under the share's default key, not a named one.
        this.params.put(Share.getDefaultKey().intern(), exerciseTitle);
        // The key is givenRepsOrDuration although the parameter is named givenRepsOrInterval.
        this.params.put("givenRepsOrDuration", givenRepsOrInterval);
    }
}
