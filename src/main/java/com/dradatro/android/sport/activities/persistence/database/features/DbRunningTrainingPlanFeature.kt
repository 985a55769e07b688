/*
 * Stores the scheduled training activity for a plan as an id string and a type string.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbRunningTrainingPlanFeature(
    val scheduledTrainingActivity: DbScheduledTrainingActivity
) {
    data class DbScheduledTrainingActivity(
        val id: String,
        val type: String
    )
}
