/*
 * Nests a data class that pairs two strings, dayOfWeek and dayMonth, with value equality.
 */
package com.dradatro.android.results.features.workout.scheduleworkout

class DaysSelectionProvider {
    data class DaySelection(val dayOfWeek: String, val dayMonth: String)
}
