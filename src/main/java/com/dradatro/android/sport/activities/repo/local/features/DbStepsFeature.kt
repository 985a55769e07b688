/*
 * Stores step statistics in local form and maps them to and from the domain StepsFeature, passing
 * the four values through positionally.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.StepsFeature

data class DbStepsFeature(
    val averageStepRate: Int,
    val maximumStepRate: Int?,
    val totalSteps: Int,
    val averageStepLength: Int
)

/**
 * A null maximumStepRate stays null; no default is filled in.
 */
fun DbStepsFeature.toDomain(): StepsFeature {
    return StepsFeature(
        averageStepRate,
        maximumStepRate,
        totalSteps,
        averageStepLength,
    )
}

fun StepsFeature.toLocal(): DbStepsFeature {
    return DbStepsFeature(
        averageStepRate,
        maximumStepRate,
        totalSteps,
        averageStepLength,
    )
}
