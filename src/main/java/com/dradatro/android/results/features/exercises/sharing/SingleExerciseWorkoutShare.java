/*
 * Builds the share payload for a workout of one exercise, passing a fixed share type, the
 * duration, the feed flag and a tag to the base class, then adding exercise-specific entries to
 * its parameters map.
 */
package com.dradatro.android.results.features.exercises.sharing;

import com.dradatro.android.results.features.sharing.BaseWorkoutShare;

public final class SingleExerciseWorkoutShare extends BaseWorkoutShare
{

	public SingleExerciseWorkoutShare(final String exerciseName, final String reps, final int durationMillis, final String sampleResourceName, final boolean shareToFeed)
	{
		super("Results.BodyTransformation.SingleExerciseWorkout", durationMillis, shareToFeed, "single_exercise_workout");
		this.parameters.put("exercise", exerciseName);
		this.parameters.put("givenRepsOrDuration", reps);
		this.parameters.put("sampleId", sampleResourceName);
	}

	/**
	 * Same as the other constructor but adds no sampleId entry.
	 */
	public SingleExerciseWorkoutShare(final String exerciseName, final String reps, final int durationMillis, final boolean shareToFeed)
	{
		super("Results.BodyTransformation.SingleExerciseWorkout", durationMillis, shareToFeed, "single_exercise_workout");
		this.parameters.put("exercise", exerciseName);
		this.parameters.put("givenRepsOrDuration", reps);
	}
}
