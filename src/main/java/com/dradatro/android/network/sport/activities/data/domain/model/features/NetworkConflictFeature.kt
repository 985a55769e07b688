package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.ConflictFeatureAttributes

/**
 * Stores whether a [NetworkSportActivity] conflicts with another sport activity.
 *
 * @param conflicting if there is a conflicting sport-activity available.
 * @param conflictsWithSportActivities A list of conflicting sport activities, if there are any.
 */
data class NetworkConflictFeature(
    val conflicting: Boolean,
    val conflictsWithSportActivities: List<NetworkConflictingSportActivity>?,
) {
    /**
     * Identifies one conflicting activity by its id and type.
     */
    data class NetworkConflictingSportActivity(
        val id: String,
        val type: String
    )

    companion object {
        /**
         * Delegates to the file-level toNetworkFeature overload that takes
         * ConflictFeatureAttributes.
         */
        internal fun fromAttributes(attributes: ConflictFeatureAttributes): NetworkConflictFeature {
            return NetworkConflictFeatureKt.toNetworkFeature(attributes)
        }
    }
}
