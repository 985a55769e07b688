package com.dradatro.android.network.statistics.data.domain

/**
 * The metrics of the older statistics model are those of the current one.
 */
typealias StatisticsMetrics = com.dradatro.android.network.statistics.domain.StatisticsMetrics
