/*
 * Serializable holder pairing a training plan id with its weekly plans.
 */
package com.dradatro.android.results.features.trainingplan.data

import java.io.Serializable

class TrainingPlanWeeksBean : Serializable {

	var trainingPlanId: String? = null
	var weeks: ArrayList<WeeklyTrainingPlanBean>? = null
}
