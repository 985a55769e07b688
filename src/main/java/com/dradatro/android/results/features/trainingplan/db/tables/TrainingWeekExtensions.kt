/*
 * Parses a week row's planSchedule JSON array into dates. Any failure, such as null JSON, a
 * missing date or a bad format, gives an empty list.
 */
@file:JvmName("TrainingWeekExtensions")

package com.dradatro.android.results.features.trainingplan.db.tables

import com.google.gson.Gson
import java.time.LocalDate

fun TrainingWeek.Row.getScheduleDates(): List<LocalDate> {
    return try {
        Gson().fromJson(this.planSchedule, Array<TrainingWeekScheduleItem>::class.java).toList()
            .map { LocalDate.parse(it.date) }.toList()
    } catch (e: Exception) {
        emptyList()
    }
}
