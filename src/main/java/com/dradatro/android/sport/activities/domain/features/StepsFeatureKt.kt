/*
 * Maps step statistics between the network attributes type and the domain StepsFeature by copying
 * each of the four fields unchanged, so converting one way and back gives the same field values.
 */
@file:JvmName("StepsFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.StepsFeatureAttributes

internal fun StepsFeatureAttributes.toDomain() = StepsFeature(
    averageStepRate = averageStepRate,
    maximumStepRate = maximumStepRate,
    totalSteps = totalSteps,
    averageStepLength = averageStepLength
)

fun StepsFeature.toAttributes() = StepsFeatureAttributes(
    averageStepRate = averageStepRate,
    maximumStepRate = maximumStepRate,
    totalSteps = totalSteps,
    averageStepLength = averageStepLength
)
