package com.dradatro.android.results.features.trainingplan.data

import java.util.Locale

/**
 * Where the user is in relation to a specific training plan.
 */
enum class TrainingPlanState {
	CHOSEN,
	ACTIVE,
	ABANDONED,
	QUIT,
	ACCOMPLISHED,
	NEVER_STARTED,
	;

	override fun toString(): String {
		// Locale.US keeps the case mapping independent of the device locale.
		return this.name.lowercase(Locale.US)
	}

	companion object {

		@JvmStatic
		fun fromString(name: String): TrainingPlanState {
			// Inverse of toString, case-insensitive. An unknown name makes valueOf throw
			// IllegalArgumentException.
			return TrainingPlanState.valueOf(name.uppercase(Locale.US))
		}
	}
}
