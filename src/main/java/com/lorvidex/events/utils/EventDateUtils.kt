/*
 * Holds lazily built, shared date formatters and parses date-time strings as UTC.
 */
package com.lorvidex.events.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object EventDateUtils {
    private val utcTimeZone: Lazy<TimeZone> = lazy { TimeZone.getTimeZone("UTC") }

    /**
     * The zone is fixed to UTC, so text at 12:00 parses to noon UTC whatever the device zone is.
     */
    private val dateTimeFormatter: Lazy<SimpleDateFormat> = lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply {
            this.timeZone = utcTimeZone.value
        }
    }

    /**
     * No zone is set here, so this formatter uses the default zone in effect when it is first
     * built.
     */
    val dateFormatter: Lazy<SimpleDateFormat> = lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    fun parseDateTime(dateTime: String): Date? {
        // Any parse failure, such as text not matching yyyy-MM-dd HH:mm, becomes null instead of
        // an exception.
        return runCatching {
            dateTimeFormatter.value.parse(dateTime)
        }.getOrNull()
    }
}
