/*
 * Holds step metrics for an activity; fromAttributes builds one from StepsFeatureAttributes by
 * delegating to toNetworkFeature, which copies every field unchanged.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.StepsFeatureAttributes

data class NetworkStepsFeature(

    val averageStepRate: Int,

    val maximumStepRate: Int?,

    val totalSteps: Int,

    val averageStepLength: Int

) {

    companion object {
        internal fun fromAttributes(attributes: StepsFeatureAttributes) = attributes.toNetworkFeature()
    }
}
