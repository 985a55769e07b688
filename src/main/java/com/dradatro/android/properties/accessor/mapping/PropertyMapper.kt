/*
 * Converts property values to and from the strings used for storage, with one PropertyMapper per
 * type. PropertyMappingHelper looks up the entry for a requested KClass in mappers and calls its
 * parse or format, so each mapper's format output must be accepted by its own parse.
 */
package com.dradatro.android.properties.accessor.mapping

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.reflect.KClass

interface PropertyMapper<T : Any> {
    fun parse(value: String): T
    fun format(value: T): String
}

/**
 * Mutable, so more types can be registered at runtime; a class missing from this map makes
 * PropertyMappingHelper throw IllegalStateException.
 */
val mappers: MutableMap<KClass<*>, PropertyMapper<*>> = mutableMapOf(
    String::class to object : PropertyMapper<String> {
        override fun parse(value: String) = value
        override fun format(value: String) = value
    },
    Int::class to object : PropertyMapper<Int> {
        override fun parse(value: String) = value.toInt()
        override fun format(value: Int) = value.toString()
    },
    Float::class to object : PropertyMapper<Float> {
        override fun parse(value: String) = value.toFloat()
        override fun format(value: Float) = value.toString()
    },
    Double::class to object : PropertyMapper<Double> {
        override fun parse(value: String) = value.toDouble()
        override fun format(value: Double) = value.toString()
    },
    Long::class to object : PropertyMapper<Long> {
        override fun parse(value: String) = value.toLong()
        override fun format(value: Long) = value.toString()
    },
    Boolean::class to object : PropertyMapper<Boolean> {
        override fun parse(value: String) = value.toBoolean()
        override fun format(value: Boolean) = value.toString()
    },
    Byte::class to object : PropertyMapper<Byte> {
        override fun parse(value: String) = value.toByte()
        override fun format(value: Byte) = value.toString()
    },
    Date::class to object : PropertyMapper<Date> {
        // Stored as epoch milliseconds, e.g. a Date whose time is 1000 round-trips through "1000".
        override fun parse(value: String) = Date(value.toLong())
        override fun format(value: Date) = value.time.toString()
    },

    Calendar::class to object : PropertyMapper<Calendar> {
        // The SHORT date format keeps only the day, month and year, so the time of day is lost and
        // parse returns midnight UTC of that date.
        private val formatter =
            DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        // DateFormat is not thread-safe, so parse and format both lock this object before using
        // the shared formatter.
        override fun parse(value: String): Calendar = synchronized(this) {
            val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            cal.time = formatter.parse(value)!!
            cal
        }

        override fun format(value: Calendar): String = synchronized(this) {
            formatter.format(value.time)
        }
    }
)
