/*
 * Interprets loosely typed values as Boolean, Number or String. Unrecognised input gives null,
 * except for asString, which always returns text.
 */
package com.lorvidex.latte.util

import com.lorvidex.latte.util.iso8601.ISO8601DateFormat
import java.util.Date

internal object TypeInterpreters {

    /**
     * Numbers above zero are true (0.5 gives true; 0 and -1 give false). Strings are trimmed and
     * matched case-sensitively, so "TRUE" gives null and a blank string gives false.
     */
    fun asBoolean(value: Any?): Boolean? {
        return when (value) {
            null -> null
            is Boolean -> value
            is Number -> value.toDouble() > 0
            is String -> when (value.trim()) {
                "true", "yes" -> true
                "false", "no", "" -> false
                else -> null
            }
            else -> null
        }
    }

    /**
     * Strings are parsed as Double, so "12" gives 12.0 and "abc" gives null.
     */
    fun asNumber(value: Any): Number? {
        return when (value) {
            is Number -> value
            is String -> value.toDoubleOrNull()
            else -> null
        }
    }

    /**
     * Dates are formatted with ISO8601DateFormat; anything else uses toString.
     */
    fun asString(value: Any): String {
        return when (value) {
            is Date -> ISO8601DateFormat().format(value)
            else -> value.toString()
        }
    }
}
