/*
 * Plain domain result with total distance, total duration and the perceived-start flag.
 */
package com.dradatro.android.network.groupstatistics.domain

data class Statistics(
    val totalDistance: Long,
    val totalDuration: Long,
    val isPerceivedStartDate: Boolean
)
