/*
 * Names the two measures a Statistics record can report: duration or distance.
 */
package com.dradatro.android.network.statistics.domain

enum class StatisticsMetrics {
    DURATION,
    DISTANCE
}
