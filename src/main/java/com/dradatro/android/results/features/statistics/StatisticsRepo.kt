/*
 * Holds the statistics data sources, user id, a replaceable clock, locale and short weekday and
 * month formatters, all defaulted but overridable, and works out the date on which the current
 * week began in that locale.
 */
package com.dradatro.android.results.features.statistics

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.user2.UserServiceLocator
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale

class StatisticsRepo(
    val contentProviderManager: CoWorkoutSessionContentProviderManager = CoWorkoutSessionContentProviderManager(RtApplication.getInstance().applicationContext),
    val userId: String = UserServiceLocator.getUserRepo3().id().toString(),
    val now: () -> LocalDateTime = { LocalDateTime.now() },
    val locale: Locale = Locale.getDefault(),
    val dayFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE", locale),
    val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM", locale),
) {

    fun firstDayOfThisWeek() : LocalDate {
        // Adjusting by day of week stays inside the Monday-to-Sunday week, so with a Sunday-first
        // locale on Wednesday the 10th this gives Sunday the 14th, which the check below moves
        // back to the 7th.
        var firstDayOfWeek = now().with(WeekFields.of(locale).firstDayOfWeek).toLocalDate()

        // can happen that the first day of this week is in future, i.e. we go back 1 week
        if (firstDayOfWeek.isAfter(now().toLocalDate())) {
            firstDayOfWeek = firstDayOfWeek.minusWeeks(1)
        }

        return firstDayOfWeek
    }
}
