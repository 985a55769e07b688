/*
 * Compact race summary: id, goal metric with its value, and sport type.
 */
package com.dradatro.android.races.config.data

data class RaceCompactData(val id: String, val goalMetric: RaceMetric, val goalValue: Long, val sportType: Int)
