/*
 * Carries a workout's subjective intensity, stored as a free string, as feature attributes.
 */
package com.dradatro.android.sport.activities.network.data.features

data class WorkoutUserFeedbackFeatureAttributes(
    val subjectiveIntensity: String
) : FeatureAttributes()
