/*
 * Holds step rates and total steps as integers, and average step length as a Float.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class StepsFeature(
    val averageStepRate: Int,
    val maximumStepRate: Int,
    val totalSteps: Int,
    val averageStepLength: Float
)
