/*
 * Turns a stored time-unit setting into a StatisticsTimeUnit anchored at the given calendar's
 * moment. Any enum value not listed, including unrecognized ones, becomes All.
 */
package com.dradatro.android.results.features.statistics2.data

import java.util.Calendar
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun StatisticsFilterSettingsProto.TimeUnit.toStatisticsTimeUnit(calendar: Calendar): StatisticsTimeUnit =
    when (this) {
        // Calendar.MONTH is zero-based, so plus(1) makes it one-based. A calendar set in March
        // gives month = 3.
        StatisticsFilterSettingsProto.TimeUnit.MONTH -> StatisticsTimeUnit.Month(
            year = calendar.get(Calendar.YEAR),
            month = calendar.get(Calendar.MONTH).plus(1)
        )
        StatisticsFilterSettingsProto.TimeUnit.YEAR -> StatisticsTimeUnit.Year(
            year = calendar.get(Calendar.YEAR)
        )
        // Week keeps the calendar's full instant as a Duration since the epoch, not a week number.
        StatisticsFilterSettingsProto.TimeUnit.WEEK -> StatisticsTimeUnit.Week(
            time = calendar.timeInMillis.toDuration(DurationUnit.MILLISECONDS)
        )
        else -> StatisticsTimeUnit.All
    }
