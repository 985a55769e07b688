/*
 * Produces the workout count, total duration in milliseconds and total calories for the user's
 * workouts started in the current system year, grouped by the UTC year strftime derives from
 * startTimestamp. It queries WorkoutFacade.CONTENT_URI_WORKOUT directly instead of
 * manager.contentUri. When no row matches, it returns the zero-filled result.
 */
package com.dradatro.android.results.features.workout.db

import com.dradatro.android.results.features.statistics.StatisticsTimeFrameData
import org.threeten.bp.LocalDate

class CurrentYearStatisticsAggregation(
    private val manager: CoWorkoutContentProviderManager,
    private val userId: String,
) : () -> StatisticsTimeFrameData {

    override fun invoke(): StatisticsTimeFrameData {
        val yearNow = LocalDate.now().year.toString()
        val columns = arrayOf(
            "COUNT(*)",
            "SUM(workoutDuration)",
            "SUM(calories)",
            "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year"
        )

        val whereClause = "1=1 AND user_id =? AND Year =?"
        // GROUP BY Year under a single-year filter yields at most one row, so the sort and limit
        // change nothing.
        val rawQuery = "$whereClause GROUP BY Year ORDER BY Year DESC LIMIT 1"
        val selectionArgs = arrayOf(userId, yearNow)
        val result = StatisticsTimeFrameData(0, 0L, 0)

        manager.contentResolver.query(
            WorkoutFacade.CONTENT_URI_WORKOUT,
            columns,
            rawQuery,
            selectionArgs,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                result.workoutCount = cursor.getInt(0)
                result.durationTotalMillis = cursor.getLong(1)
                result.caloriesTotal = cursor.getInt(2)
            }
        }

        return result
    }
}
