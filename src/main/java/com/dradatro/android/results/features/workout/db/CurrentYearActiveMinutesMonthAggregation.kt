/*
 * Builds twelve monthly slots of active minutes for the year of manager.dateProvider, with -1
 * marking months without workouts. Workouts are grouped by the month strftime derives from
 * startTimestamp in UTC, and each workoutDuration sum becomes whole minutes.
 */
package com.dradatro.android.results.features.workout.db

import java.util.Collections

class CurrentYearActiveMinutesMonthAggregation(
    private val manager: CoWorkoutContentProviderManager,
    private val userId: String
) : () -> List<Int> {

    override fun invoke(): List<Int> {
        val selectionFields = arrayOf(
            "SUM(workoutDuration)",
            "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year",
            "strftime('%m', startTimestamp/1000, 'unixepoch') as Month"
        )

        val selectionArgs = arrayOf(userId, manager.dateProvider.invoke().year.toString())
        // Mutable list with -1 for every month that has no workouts
        val result: MutableList<Int> = ArrayList(Collections.nCopies(12, -1))

        val query = "1=1" +
                " AND user_id =? AND Year=?" +
                " GROUP BY Month ORDER BY Month DESC"

        manager.contentResolver.query(
            manager.contentUri, selectionFields, query, selectionArgs, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val value = cursor.getInt(0) / 1000 / 60
                // Month text such as "09" parses to 9 and fills index 8, so the descending sort
                // has no effect on where values land.
                val month = cursor.getString(2).toInt()
                result[month - 1] = value
            }
        }
        return result
    }
}
