/*
 * Database form of workout user feedback, holding intensity as raw text.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbWorkoutUserFeedbackFeature internal constructor(
        val subjectiveIntensity: String
)
