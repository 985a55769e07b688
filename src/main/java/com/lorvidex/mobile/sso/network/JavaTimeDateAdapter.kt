/*
 * Moshi adapter methods that turn ISO-8601 strings into Instant, LocalDate and LocalTime values
 * and back, so JSON fields of those types are read and written as text. Each type uses the same
 * standard formatter in both directions.
 */
package com.lorvidex.mobile.sso.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParsePosition
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

internal class JavaTimeDateAdapter {

    /**
     * Parsing starts at index 0 and need not consume the whole string, so trailing text after a
     * valid value is not rejected. Text with no valid value still throws.
     */
    @FromJson
    fun fromInstantJson(string: String): Instant {
        return Instant.from(DateTimeFormatter.ISO_INSTANT.parse(string, ParsePosition(0)))
    }

    @FromJson
    fun fromLocalDateJson(string: String): LocalDate {
        return LocalDate.from(DateTimeFormatter.ISO_LOCAL_DATE.parse(string, ParsePosition(0)))
    }

    @FromJson
    fun fromLocalTimeJson(string: String): LocalTime {
        return LocalTime.from(DateTimeFormatter.ISO_LOCAL_TIME.parse(string, ParsePosition(0)))
    }

    /**
     * ISO_INSTANT always writes UTC with a Z suffix, e.g. 2020-01-02T03:04:05Z, and adds
     * fractional seconds only when they are non-zero.
     */
    @ToJson
    fun toInstantJson(instant: Instant): String {
        return DateTimeFormatter.ISO_INSTANT.format(instant)
    }

    @ToJson
    fun toLocalDateJson(date: LocalDate): String {
        return DateTimeFormatter.ISO_LOCAL_DATE.format(date)
    }

    @ToJson
    fun toLocalTimeJson(time: LocalTime): String {
        return DateTimeFormatter.ISO_LOCAL_TIME.format(time)
    }
}
