/*
 * Immutable totals of count, distance and duration for one sport type; only the ids and metric may
 * be null.
 */
package com.dradatro.android.network.statistics.data.domain

data class Statistics(
        val id: String?,
        val userId: String?,
        val sportType: Int,
        val count: Int,
        val totalDistance: Long,
        val totalDuration: Long,
        val metric: StatisticsMetrics?
)
