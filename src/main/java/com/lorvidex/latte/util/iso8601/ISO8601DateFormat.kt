package com.lorvidex.latte.util.iso8601

import java.text.DateFormat
import java.text.FieldPosition
import java.text.ParsePosition
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date

/**
 * DateFormat for ISO 8601 dates: formats in UTC with milliseconds ("2020-01-31T10:15:30.000Z") and
 * parses date-times with a zone offset or "Z", and plain dates (taken as midnight UTC).
 */
class ISO8601DateFormat : DateFormat() {

    override fun format(date: Date, toAppendTo: StringBuffer, fieldPosition: FieldPosition): StringBuffer =
        toAppendTo.append(FORMATTER.format(date.toInstant()))

    override fun parse(source: String, pos: ParsePosition): Date? {
        val text = source.substring(pos.index).trim()
        val instant = try {
            OffsetDateTime.parse(text).toInstant()
        } catch (e: DateTimeParseException) {
            try {
                LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant()
            } catch (e: DateTimeParseException) {
                // DateFormat.parse(String) turns this into a ParseException.
                pos.errorIndex = pos.index
                return null
            }
        }
        pos.index = source.length
        return Date.from(instant)
    }

    override fun clone(): Any = ISO8601DateFormat()

    private companion object {
        val FORMATTER: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
    }
}
