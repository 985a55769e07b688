/*
 * Holds an activity's average and maximum heart rate as integers.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class HeartRateFeature(
    val average: Int,
    val max: Int
)
