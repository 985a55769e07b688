package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.RunningTrainingPlanFeatureAttributes

/**
 * Running training plan feature of an activity.
 *
 * @param scheduledTrainingActivity Scheduled training activity information.
 */
data class NetworkRunningTrainingPlanFeature(
    val scheduledTrainingActivity: ScheduledTrainingActivity
) {
    companion object {
        /**
         * The mapper reads the id and type of the scheduled training activity directly, with no
         * null handling, unlike the origin feature.
         */
        internal fun fromAttributes(attributes: RunningTrainingPlanFeatureAttributes) =
            attributes.toNetworkFeature()
    }

    /**
     * Scheduled training activity information.
     *
     * @param id Id of the scheduled activity.
     * @param type Type of the scheduled activity.
     */
    data class ScheduledTrainingActivity(val id: String, val type: String)
}
