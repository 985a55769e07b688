/*
 * Holds an activity's step statistics, where only maximumStepRate may be null; fromAttributes
 * builds an instance from the network attributes type.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.StepsFeatureAttributes

data class StepsFeature(
    val averageStepRate: Int,
    val maximumStepRate: Int?,
    val totalSteps: Int,
    val averageStepLength: Int
) {
    companion object {
        internal fun fromAttributes(attributes: StepsFeatureAttributes): StepsFeature {
            return attributes.toDomain()
        }
    }
}
