package com.dradatro.android.network.sport.activities.data.attributes.features

/**
 * Only maximumStepRate may be absent. The other three are required.
 */
data class StepsFeatureAttributes(
    val averageStepRate: Int,
    val maximumStepRate: Int?,
    val totalSteps: Int,
    val averageStepLength: Int,
) : FeatureAttributes()
