package com.dradatro.android.results.features.trainingplan.data

import java.io.Serializable

/**
 * The training days of one week of a plan at one level.
 */
class WeeklyTrainingPlanBean : Serializable {

	var week = 0
	var level = 0
	var days: List<TrainingDay> = emptyList()
}
