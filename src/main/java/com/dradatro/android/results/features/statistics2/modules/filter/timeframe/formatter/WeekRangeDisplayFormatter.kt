package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.formatter

import com.dradatro.android.results.util.extension.startOfDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal object WeekRangeDisplayFormatter {

    /**
     * Formats a date range for a week starting from the given Calendar instance.
     * Handles different cases based on the year and month of the start and end dates:
     * - Date range within the same month and year
     * - Date range spanning different months within the same year
     * - Date range spanning different years
     *
     * @return Formatted week date range string.
     */
    fun formatWeekRange(calendar: Calendar): String {
        // Uses the device's default locale for both month names and word order.
        val locale = Locale.getDefault()

        // This mutates the caller's Calendar: it is left on the week's last day at the start of
        // that day.
        calendar.set(
            Calendar.DAY_OF_WEEK,
            calendar.firstDayOfWeek
        ) // Set to the first day of the week

        // Only DAY_OF_WEEK changes after this, so the end timestamp also falls at the start of its
        // day.
        calendar.startOfDay()

        val startYear = calendar.get(Calendar.YEAR)
        val startMonth = calendar.get(Calendar.MONTH)
        val startDateMillis = calendar.timeInMillis

        // Set calendar to the last day of the week
        calendar.set(
            Calendar.DAY_OF_WEEK,
            calendar.firstDayOfWeek.plus(6)
        ) // Set to the last day of the week
        // Read after the second set, so these reflect the end day, which may lie in the next month
        // or year.
        val endYear = calendar.get(Calendar.YEAR)
        val endMonth = calendar.get(Calendar.MONTH)
        val endDateMillis = calendar.timeInMillis

        // The year check comes first, so a week spanning New Year shows the full date, with year,
        // on both sides.
        return when {
            // Different year
            startYear != endYear -> {
                "${formatDate(startDateMillis, locale)} - ${formatDate(endDateMillis, locale)}"
            }
            // Same year, different month
            startMonth != endMonth -> {
                // The shared year is shown once, after the end date.
                val formattedStartDate =
                    SimpleDateFormat("MMM dd", locale).format(Date(startDateMillis))
                "$formattedStartDate - ${formatDate(endDateMillis, locale)}"
            }
            // Same year and month
            else -> {
                // The month is shown once, at the start, and the year once, at the end.
                val formattedStartDate =
                    SimpleDateFormat("MMM dd", locale).format(Date(startDateMillis))
                val formattedEndDate =
                    SimpleDateFormat("dd, y", locale).format(Date(endDateMillis))
                "$formattedStartDate - $formattedEndDate"
            }
        }
    }

    /**
     * A new SimpleDateFormat per call, since that class is not thread-safe to share.
     */
    private fun formatDate(
        timeStampMillis: Long,
        locale: Locale
    ): String {
        val sdf = SimpleDateFormat(
            "MMM dd, y",
            locale
        )
        return sdf.format(Date(timeStampMillis))
    }
}
