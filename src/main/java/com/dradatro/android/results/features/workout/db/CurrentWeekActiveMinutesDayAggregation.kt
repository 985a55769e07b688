/*
 * Builds seven weekday slots of active minutes for the user, with -1 meaning no workouts on that
 * weekday. Workouts whose startTimestamp plus startTimestampZoneOffset exceeds a cutoff are
 * grouped by day of year. Each group's workoutDuration sum, in whole minutes, lands in the slot
 * for that group's weekday. The cutoff comes from manager.dateProvider and weekNumber through
 * SevenDayTrialRuleset.toEpochMillis.
 */
package com.dradatro.android.results.features.workout.db

import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import java.util.Collections

class CurrentWeekActiveMinutesDayAggregation(
    private val manager: CoWorkoutContentProviderManager,
    private val userId: String,
    private val weekNumber: Int,
    private val startOnMonday: Boolean
) : () -> List<Int> {

    override fun invoke(): List<Int> {
        val selectionFields = arrayOf(
            "SUM(workoutDuration)",
            "startTimestamp+startTimestampZoneOffset as StartTimestamp",
            "strftime('%j', startTimestamp/1000, 'unixepoch') as DayOfYear",
            "strftime('%w', startTimestamp/1000, 'unixepoch') as WeekDay"
        )

        // 1.toLong() binds before the subtraction, so the argument is weekNumber minus one as a
        // Long.
        val selectionArgs = arrayOf(
            userId,
            SevenDayTrialRuleset.toEpochMillis(manager.dateProvider.invoke()
                .z(weekNumber - 1.toLong()).l())
                .toString()
        )
        // Mutable list with -1 for every weekday that has no workouts
        val result: MutableList<Int> = ArrayList(Collections.nCopies(7, -1))
        val query = "1=1" +
                " AND user_id =?  AND StartTimestamp > ?" +
                " GROUP BY DayOfYear ORDER BY DayOfYear DESC"

        manager.contentResolver.query(manager.contentUri, selectionFields, query, selectionArgs, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val value = cursor.getInt(0) / 1000 / 60
                // strftime('%w') counts Sunday as 0 through Saturday as 6.
                var dayOfWeek = cursor.getString(3).toInt()
                // The Monday-first layout shifts each day down by one and moves Sunday to the end:
                // Wednesday 3 becomes 2, and Sunday 0 becomes 6.
                if (startOnMonday) {
                    dayOfWeek = if (dayOfWeek == 0) {
                        6
                    } else {
                        dayOfWeek - 1
                    }
                }
                result[dayOfWeek] = value
            }
        }
        return result
    }
}
