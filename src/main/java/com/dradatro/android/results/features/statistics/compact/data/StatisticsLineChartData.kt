package com.dradatro.android.results.features.statistics.compact.data

import com.github.mikephil.charting.data.Entry
import com.dradatro.android.results.features.statistics.StatisticsTimeFrameData

/**
 * Wrapper for statistics data, that's needed for the chart
 *
 * @property graphEntries List of entries of the chart
 * @property labels List of labels of the chart
 * @property statistics StatisticsTimeFrameData object of the timeframe
 * @property legend Value label for the chart's legend
 */
data class StatisticsLineChartData(
    val graphEntries: List<Entry>,
    val labels: List<String>,
    val statistics: StatisticsTimeFrameData,
    var legend: String?
)
