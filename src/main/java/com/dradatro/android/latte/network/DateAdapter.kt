/*
 * Converts dates to and from JSON strings for Moshi, reading any of several ISO-like layouts, all
 * in UTC. Parsing tries the formats in array order and returns the first success; writing always
 * uses the first format.
 */
package com.dradatro.android.latte.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateAdapter {

    /**
     * Longer layouts must come first: parse() accepts a matching prefix, so putting yyyy-MM-dd
     * first would read full timestamps as midnight and drop the time.
     */
    private val dateFormats = arrayOf(
        SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSSZ", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ssZ", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT),
    )

    init {
        val defaultTimezone = TimeZone.getTimeZone("UTC")
        dateFormats.forEach { it.timeZone = defaultTimezone }
    }

    /**
     * Synchronized because the shared SimpleDateFormat instances are not thread-safe.
     */
    @FromJson
    @Synchronized
    fun fromJson(string: String): Date {
        for (simpleDateFormat in dateFormats) {
            try {
                return simpleDateFormat.parse(string)
            } catch (ignore: ParseException) {
                // try the next supported format
            }
        }
        throw IllegalStateException("Failed parsing date: \"$string\". Supported formats: \n${dateFormats.contentToString()}")
    }

    @ToJson
    @Synchronized
    fun toJson(instant: Date): String {
        return dateFormats[0].format(instant)
    }
}
