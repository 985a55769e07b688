/*
 * Immutable holder of Long distance and duration totals plus a Boolean start-date flag.
 */
package com.dradatro.android.network.groupstatistics.data

data class Statistics(val totalDistance: Long, val totalDuration: Long, val isPerceivedStartDate: Boolean)
