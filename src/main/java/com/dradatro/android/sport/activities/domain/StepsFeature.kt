/*
 * Groups step statistics: average and maximum rates, total count, average length.
 */
package com.dradatro.android.sport.activities.domain

data class StepsFeature(
    val averageStepRate: Int,
    val maximumStepRate: Int,
    val totalSteps: Int,
    val averageStepLength: Float
)
