package com.dradatro.android.results.features.trainingplan.data

import com.dradatro.android.results.features.workout.data.Round
import java.io.Serializable

/**
 * One training day of a plan week: its rounds of exercises. Days with orderOfRemoval 0 are
 * mandatory; the others are dropped in that order when fewer workouts are scheduled.
 */
class TrainingDay : Serializable {

	var rounds: List<Round>? = null
	var orderOfRemoval = 0
}
