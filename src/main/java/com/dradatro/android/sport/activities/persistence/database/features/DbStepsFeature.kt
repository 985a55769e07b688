/*
 * Stores step statistics, where only maximumStepRate may be null.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbStepsFeature(
    val averageStepRate: Int,
    val maximumStepRate: Int?,
    val totalSteps: Int,
    val averageStepLength: Int
)
