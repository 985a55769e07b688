/*
 * Builds a list of active minutes for each day of the month of dateProvider's date, with -1 in the
 * slot of each day without workouts. It groups the user's workouts by the day of month SQLite
 * derives from startTimestamp in UTC. Each day's workoutDuration sum, turned into whole minutes,
 * goes into that day's slot.
 */
package com.dradatro.android.results.features.workout.db

import java.util.Collections
import java.util.Locale

class CurrentMonthActiveMinutesDayAggregation(
    private val manager: CoWorkoutContentProviderManager,
    private val userId: String
) : () -> List<Int> {

    override fun invoke(): List<Int> {
        val selectionFields = arrayOf(
            "SUM(workoutDuration)",
            "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year",
            "strftime('%m', startTimestamp/1000, 'unixepoch') as Month",
            "strftime('%d', startTimestamp/1000, 'unixepoch') as Day"
        )

        val now = manager.dateProvider.invoke()
        // The month is zero-padded to match strftime('%m'), so 3 becomes "03". The order user,
        // month, year follows the placeholders.
        val selectionArgs = arrayOf(userId, String.format(Locale.US, "%02d", now.monthValue), now.year.toString())

        // Mutable list with -1 for every day of the month that has no workouts
        val result: MutableList<Int> = ArrayList(
            Collections.nCopies(now.month.length(now.isLeapYear), -1)
        )
        val query = "1=1" +
                " AND user_id =? AND Month=? AND Year=?" +
                " GROUP BY Day ORDER BY Day"

        manager.contentResolver.query(
            manager.contentUri,
            selectionFields,
            query,
            selectionArgs,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val value = cursor.getInt(0) / 1000 / 60
                // The Day column comes back as text such as "07", which fills index 6.
                val day = cursor.getString(3).toInt()
                result[day - 1] = value
            }
        }
        return result
    }
}
