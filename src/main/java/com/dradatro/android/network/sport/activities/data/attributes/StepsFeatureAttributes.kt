/*
 * Steps feature variant: average and maximum step rate, total steps, and average step length as a
 * Float.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class StepsFeatureAttributes(
    val averageStepRate: Int,
    val maximumStepRate: Int,
    val totalSteps: Int,
    val averageStepLength: Float
) : SportActivityFeaturesAttributes()
