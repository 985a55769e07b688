/*
 * Tags statistics filter selections with a source label and a tracking source string shared by
 * both entries.
 */
package com.dradatro.android.results.features.statistics.compact.chips

enum class StatisticsFilterSelectTracking(
    val label: String
) {
    SOURCE_PROGRESS_TAB("Progress Tab"),
    SOURCE_STATISTICS_PAGE("Statistics Page");

    val trackingSource
        get() = "filter select"
}
