/*
 * Mutable totals for one time frame: workout count, duration in milliseconds and calories, each
 * starting at zero.
 */
package com.dradatro.android.results.features.statistics

data class StatisticsTimeFrameData(
    var workoutCount: Int = 0,
    var durationTotalMillis: Long = 0,
    var caloriesTotal: Int = 0,
)
