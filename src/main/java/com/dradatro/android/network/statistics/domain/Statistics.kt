/*
 * Aggregated totals for one user and sport type, tagged with the metric it reports.
 */
package com.dradatro.android.network.statistics.domain

data class Statistics(
        val id: String,
        val userGuid: String,
        val sportType: Int,
        val count: Int,
        val totalDistance: Long,
        val totalDuration: Long,
        val metric: StatisticsMetrics
)
