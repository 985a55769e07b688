/*
 * Produces the workout count, total duration in milliseconds and total calories for the user's
 * workouts in the current calendar week. Weeks follow SQLite's strftime('%W') numbering, which
 * starts on Monday and reads timestamps as UTC. The Kotlin side recomputes that week number for
 * today's system date so both sides compare the same string. Without matching rows the zero-filled
 * result is returned.
 */
package com.dradatro.android.results.features.workout.db

import com.dradatro.android.results.features.statistics.StatisticsTimeFrameData
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.WeekFields
import java.util.Locale

class CurrentWeekStatisticsAggregation(
    private val manager: CoWorkoutContentProviderManager,
    private val userId: String
) : () -> StatisticsTimeFrameData {

    override fun invoke(): StatisticsTimeFrameData {
        val now = LocalDate.now()
        val yearNow = now.year.toString()
        // strftime('%W') yields a zero-padded two-digit week
        val weekNow = String.format(Locale.US, "%02d", (now.dayOfYear + 7 - now.dayOfWeek.value) / 7)
        val selectionFields = arrayOf(
            "COUNT(*)",
            "SUM(workoutDuration)",
            "SUM(calories)",
            "strftime('%W', startTimestamp/1000, 'unixepoch') as WeekOfYear",
            "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year"
        )

        val whereClause = "1=1 AND user_id =? AND Year =? AND WeekOfYear =?"
        val rawQuery = whereClause + " GROUP BY WeekOfYear ORDER BY WeekOfYear DESC LIMIT 1"
        val queryArguments = arrayOf(userId, yearNow, weekNow)
        val result = StatisticsTimeFrameData(0, 0L, 0)

        manager.contentResolver.query(manager.contentUri, selectionFields, rawQuery, queryArguments, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                with(result) {
                    workoutCount = cursor.getInt(0)
                    durationTotalMillis = cursor.getLong(1)
                    caloriesTotal = cursor.getInt(2)
                }
            }
        }
        return result
    }
}
