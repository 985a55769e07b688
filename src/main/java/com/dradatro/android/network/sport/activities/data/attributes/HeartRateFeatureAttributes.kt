/*
 * Feature attributes variant holding average and maximum heart rate as integers.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class HeartRateFeatureAttributes(
    val average: Int,
    val maximum: Int
) : SportActivityFeaturesAttributes()
