/*
 * Serializable holder for a training plan's metadata; the nullable Boolean flags can stay unset
 * (null) rather than false, while the length in weeks and the version default to zero.
 */
package com.dradatro.android.results.features.trainingplan.data

import java.io.Serializable

/**
 * Meta information of a training plan.
 */
class TrainingPlanMetaBean : Serializable {

	var trainingPlanId: String? = null
	var topicId: String? = null
	var durationInWeeks = 0
	var gender: String? = null
	var version = 0
	var premiumOnly: Boolean? = null
	var hasQuestionnaire: Boolean? = null
	var hasCardioGoal: Boolean? = null
	var hasNutritionContent: Boolean? = null
}
