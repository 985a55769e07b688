/*
 * Builds a JSON list of schedule items, one per day. The items are dated on consecutive calendar
 * days, starting from the day the timestamp falls on in the device's time zone.
 */
package com.dradatro.android.results.contentProvider

import com.google.gson.Gson
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeekScheduleItem
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

object DbMigrationFrom30 {
    @JvmStatic
    fun buildWeekScheduleJson(daysInWeek: Int, createdAt: Long): String {
        val todayDate = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(createdAt),
            ZoneId.systemDefault()
        ).toLocalDate()
        val schedule = mutableListOf<TrainingWeekScheduleItem>()
        for (dayIndex in 0 until daysInWeek) {
            // A daysInWeek of 0 or less adds no items, so the list is serialized as [].
            schedule.add(TrainingWeekScheduleItem(todayDate.plusDays(dayIndex.toLong()).toString()))
        }
        return Gson().toJson(schedule)
    }
}
