/*
 * Domain model linking an activity to a scheduled training activity by id and type, built from
 * network attributes or from an id alone.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.RunningTrainingPlanFeatureAttributes

data class RunningTrainingPlanFeature(
        val scheduledTrainingActivity: ScheduledTrainingActivity
) {
    data class ScheduledTrainingActivity(
            val id: String,
            val type: String
    ) {
        companion object {
            /**
             * Fixes type to "scheduled_training_activity", so callers supply only the id.
             */
            fun create(id: String) = ScheduledTrainingActivity(
                    id = id,
                    type = "scheduled_training_activity"
            )
        }
    }

    companion object {
        internal fun fromAttributes(attributes: RunningTrainingPlanFeatureAttributes) = attributes.toDomain()
    }
}
