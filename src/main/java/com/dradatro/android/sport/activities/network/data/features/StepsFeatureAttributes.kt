/*
 * Step statistics of a feature; only maximumStepRate may be null.
 */
package com.dradatro.android.sport.activities.network.data.features

data class StepsFeatureAttributes(
    val averageStepRate: Int,
    val maximumStepRate: Int?,
    val totalSteps: Int,
    val averageStepLength: Int,
) : FeatureAttributes()
