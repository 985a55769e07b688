/*
 * Moshi adapter that turns JSON strings into Dates by trying several ISO-like layouts in UTC, and
 * writes Dates back with the first layout.
 */
package com.dradatro.android.globalevents.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateAdapter {
    private val dateFormats: Array<SimpleDateFormat> = arrayOf(
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    )

    /**
     * Without this, patterns that have no zone would read times in the device's time zone.
     */
    init {
        val timeZone = TimeZone.getTimeZone("UTC")
        for (format in dateFormats) {
            format.timeZone = timeZone
        }
    }

    /**
     * Synchronized because the SimpleDateFormat instances are shared and not thread-safe; formats
     * are tried in order and the first parse that succeeds wins, so the bare date pattern, which
     * also matches the start of any longer string, comes last.
     */
    @FromJson
    @Synchronized
    internal fun fromJson(string: String): Date {
        for (format in dateFormats) {
            try {
                return format.parse(string)
            } catch (ignored: ParseException) {
                // Ignored.
            }

        }

        throw JsonDataException("Failed parsing date: \"$string\". Supported formats: \n" +
                "${Arrays.toString(dateFormats)}")
    }

    @ToJson
    @Synchronized
    internal fun toJson(instant: Date): String = dateFormats[0].format(instant)
}
