/*
 * Extension functions that convert between java.time dates, Calendar and epoch milliseconds, and
 * format weekday names for a locale.
 */
package com.dradatro.android.results.util.time

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

fun LocalDate.formatDayOfWeekName(locale: Locale): String {
    val formatter = DateTimeFormatter.ofPattern("EEEE").withLocale(locale)
    return this.format(formatter)
}

/**
 * Uses the device's default zone, so the same millis can give different dates in different zones.
 * For example, 0 gives 1970-01-01 in UTC but 1969-12-31 in any zone west of UTC.
 */
fun Long.epochMillisToLocalDate(): LocalDate = Instant.ofEpochMilli(this)
    .atZone(ZoneId.systemDefault())
    .toLocalDate()

/**
 * Uses the calendar's own time zone rather than the system one. SHORT_IDS lets three-letter ids
 * such as EST resolve to a ZoneId.
 */
fun Calendar.calendarToLocalDate(): LocalDate =
    Instant.ofEpochMilli(this.timeInMillis)
        .atZone(ZoneId.of(this.timeZone.id, ZoneId.SHORT_IDS))
        .toLocalDate()

/**
 * Midnight of this date in the system default zone, the inverse of epochMillisToLocalDate for
 * start-of-day values.
 */
fun LocalDate.startOfDayToEpochMillis(): Long =
    this.atStartOfDay().localDateTimeToEpochMillis()

fun LocalDateTime.localDateTimeToEpochMillis(): Long = this
    .atZone(ZoneId.systemDefault())
    .toInstant().toEpochMilli()

/**
 * The short name of the day of the week, e.g. "Mon" for Locale.US.
 */
fun LocalDate.toShortDayName(locale: Locale): String =
    this.format(DateTimeFormatter.ofPattern("EEE").withLocale(locale))
