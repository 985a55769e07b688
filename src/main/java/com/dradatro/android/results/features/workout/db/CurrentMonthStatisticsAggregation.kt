/*
 * Produces the workout count, total duration in milliseconds and total calories for the user's
 * workouts whose startTimestamp falls in the current month and year, with SQLite reading the
 * timestamp as UTC. The selection filters on the Month and Year aliases and groups by month, so at
 * most one row comes back. With no matching workouts the zero-filled StatisticsTimeFrameData is
 * returned unchanged.
 */
package com.dradatro.android.results.features.workout.db

import com.dradatro.android.results.features.statistics.StatisticsTimeFrameData
import org.threeten.bp.LocalDate
import java.util.Locale

class CurrentMonthStatisticsAggregation(
    private val manager: CoWorkoutContentProviderManager,
    private val userId: String
) : () -> StatisticsTimeFrameData {

    override fun invoke(): StatisticsTimeFrameData {
        // Reads the system date directly, so manager.dateProvider does not affect this
        // aggregation.
        val now = LocalDate.now()
        // Zero-padded to match strftime('%m'), so 4 becomes "04".
        val monthNow = String.format(Locale.US, "%02d", now.monthValue)
        val yearNow = now.year.toString()

        val selectionFields = arrayOf(
            "COUNT(*)",
            "SUM(workoutDuration)",
            "SUM(calories)",
            "strftime('%m', startTimestamp/1000, 'unixepoch') as Month",
            "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year"
        )
        val whereClause = "1=1 AND user_id =? AND Month =? AND Year =?"
        val rawQuery = whereClause + " GROUP BY Month ORDER BY Year DESC, Month DESC LIMIT 1"
        val queryArguments = arrayOf(userId, monthNow, yearNow)
        val result = StatisticsTimeFrameData(0, 0L, 0)
        manager.contentResolver.query(manager.contentUri, selectionFields, rawQuery, queryArguments, null)
            ?.use { cursor ->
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
