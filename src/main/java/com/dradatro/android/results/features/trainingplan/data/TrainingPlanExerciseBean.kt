package com.dradatro.android.results.features.trainingplan.data

import java.io.Serializable

/**
 * One exercise of a training day as the plan data gives it: time based when targetDuration is
 * positive, otherwise counted in targetRepetitions.
 */
class TrainingPlanExerciseBean : Serializable {

	var id: String = ""
	var targetDuration = 0
	var targetRepetitions = 0
}
