/*
 * Turns a Statistics total into display text for the chosen StatisticsMetrics, passing the work to
 * the shared duration or distance formatter along with the application context.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.viewmodel

import android.app.Application
import android.content.Context
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.network.statistics.domain.Statistics
import com.dradatro.android.network.statistics.domain.StatisticsMetrics

internal class StatisticsFormatter(application: Application) {

    /**
     * Taken from the Application, so the formatter holds no Activity context.
     */
    internal val context: Context = application.applicationContext

    fun formatValue(statistics: Statistics, metrics: StatisticsMetrics?): String {
        val totalDistance = statistics.totalDistance
        // The when covers both enum values plus null, and a null result from a formatter becomes
        // an empty string.
        return when (metrics) {
            // Duration is shown as hours and minutes, with all zero parts removed.
            StatisticsMetrics.DURATION -> DurationFormatter.formatDurationLocalized(
                context,
                statistics.totalDuration,
                TimeFormatter.HH_MM,
                ZeroFormatter.REMOVE_ALL_ZERO
            )
            StatisticsMetrics.DISTANCE -> DistanceFormatter.formatDistanceWithUnit(
                totalDistance.toFloat(),
                FractionDigits.ONE,
                context
            )
            // A null metric falls back to the same one-decimal distance text as DISTANCE.
            null -> DistanceFormatter.formatDistanceWithUnit(
                totalDistance.toFloat(),
                FractionDigits.ONE,
                context
            )
        } ?: ""
    }

}
