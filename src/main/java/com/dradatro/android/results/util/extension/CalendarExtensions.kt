package com.dradatro.android.results.util.extension

import java.util.Calendar

/**
 * Moves the calendar to midnight of its day (hour, minute, second and millisecond set to 0).
 */
fun Calendar.startOfDay() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun Calendar.setToStartOfDay() = startOfDay()

/**
 * The month field: 0 for January.
 */
fun Calendar.month(): Int = get(Calendar.MONTH)

fun Calendar.year(): Int = get(Calendar.YEAR)

fun Calendar.getYear(): Int = get(Calendar.YEAR)

val Calendar.calendarMonth: Int
    get() = get(Calendar.MONTH)

val Calendar.calendarYear: Int
    get() = get(Calendar.YEAR)
