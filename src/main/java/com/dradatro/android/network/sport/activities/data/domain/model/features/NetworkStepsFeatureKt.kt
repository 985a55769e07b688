/*
 * Maps step metrics both ways between NetworkStepsFeature and StepsFeatureAttributes, copying each
 * field as is, so a round trip gives back an equal value.
 */
@file:JvmName("NetworkStepsFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.StepsFeatureAttributes

fun NetworkStepsFeature.toAttributes() = StepsFeatureAttributes(
    averageStepRate = averageStepRate,
    maximumStepRate = maximumStepRate,
    totalSteps = totalSteps,
    averageStepLength = averageStepLength
)

/**
 * Internal, so outside code reaches it through NetworkStepsFeature.fromAttributes.
 */
internal fun StepsFeatureAttributes.toNetworkFeature() = NetworkStepsFeature(
    averageStepRate = averageStepRate,
    maximumStepRate = maximumStepRate,
    totalSteps = totalSteps,
    averageStepLength = averageStepLength
)
