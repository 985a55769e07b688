/*
 * Sums the actual durations of completed exercises per exercise id for the current user, over all
 * time, one calendar month, a timestamp window or one year, and turns them into whole-number
 * percentages per body part. Each query method builds a projection and a selection string, runs it
 * through the manager's content resolver, and maps each row to an id-to-sum pair. The manager then
 * folds those pairs into durations per body part, and the shared extension at the end turns them
 * into percentages. A null cursor is treated as no rows.
 */
package com.dradatro.android.results.features.statistics

import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.workout.db.CompletedExerciseContentProviderManager
import com.dradatro.android.results.features.workout.db.WorkoutFacade
import com.dradatro.android.results.util.mapToList
import java.util.Locale
import kotlin.math.roundToInt

class CompletedExerciseRepo {
    /**
     * Supplies the content resolver, the user id bound as the first argument of every query, the
     * alias column name and the folding of exercise ids into body parts.
     */
    private val contentProviderManager = CompletedExerciseContentProviderManager()

    suspend fun getAllTimeDurationPercentagePerBodyPart() : Map<BodyPart, Int> {
        val exerciseIdAlias = contentProviderManager.completedExerciseIdColumn
        val projection = listOf("SUM(actualDuration)", "exerciseId as $exerciseIdAlias")
        // GROUP BY and ORDER BY ride inside the selection after the WHERE conditions, so each
        // returned row is one exercise id with its summed duration, and rows whose id is 'pause'
        // are left out of the sums.
        val selection = "1=1 AND user_id =? AND $exerciseIdAlias != 'pause' GROUP BY $exerciseIdAlias ORDER BY $exerciseIdAlias"
        val exerciseDurations = contentProviderManager.contentResolver.query(
            WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE,
            projection.toTypedArray(),
            selection,
            arrayOf(contentProviderManager.userId),
            null
        )?.mapToList {
            // Column 0 is the SUM; the id is looked up by its alias name rather than by position.
            it.getString(it.getColumnIndexOrThrow(contentProviderManager.completedExerciseIdColumn)) to it.getLong(0)
        } ?: emptyList()
        val bodyParts = contentProviderManager.toBodyPartDurationData(exerciseDurations.toMap())
        return bodyParts.toDurationPercentagesPerBodyPart()
    }

    suspend fun getMonthDurationPercentagePerBodyPart(month: Int, year: Int): Map<BodyPart, Int> {
        val exerciseIdAlias = contentProviderManager.completedExerciseIdColumn
        val projection = listOf(
            "SUM(actualDuration)",
            "startTimestamp",
            "exerciseId as $exerciseIdAlias",
            "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year",
            "strftime('%m', startTimestamp/1000, 'unixepoch') as Month"
        )
        // Month and Year are strftime results over startTimestamp divided by 1000, read as Unix
        // seconds in UTC, so the month argument must be 1-based and zero-padded: 3 becomes "03"
        // and matches March.
        val selection = "1=1 AND user_id =? AND $exerciseIdAlias != 'pause' AND Month=? AND Year=? GROUP BY $exerciseIdAlias ORDER BY $exerciseIdAlias"
        val exerciseDurations = contentProviderManager.contentResolver.query(
            WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE,
            projection.toTypedArray(),
            selection,
            arrayOf(contentProviderManager.userId, String.format(Locale.US, "%02d", month), year.toString()),
            null
        )?.mapToList {
            it.getString(it.getColumnIndexOrThrow(contentProviderManager.completedExerciseIdColumn)) to it.getLong(0)
        } ?: emptyList()
        val bodyParts = contentProviderManager.toBodyPartDurationData(exerciseDurations.toMap())
        return bodyParts.toDurationPercentagesPerBodyPart()
    }

    suspend fun getWeekDurationPercentagePerBodyPart(start: Long, end: Long): Map<BodyPart, Int> {
        val exerciseIdAlias = contentProviderManager.completedExerciseIdColumn
        val projection = listOf(
            "SUM(actualDuration)",
            "exerciseId as $exerciseIdAlias",
            "startTimestamp as StartTimestamp"
        )
        // Both bounds are exclusive and compared directly against the stored startTimestamp, so
        // start and end must use the same unit.
        val selection = "1=1 AND user_id =?  AND $exerciseIdAlias != 'pause' AND StartTimestamp > ? AND StartTimestamp < ? GROUP BY $exerciseIdAlias ORDER BY $exerciseIdAlias"
        // Rows are read by position here: index 1 is the aliased exercise id and index 0 the
        // summed duration.
        val exerciseDurations = contentProviderManager.contentResolver.query(
            WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE,
            projection.toTypedArray(),
            selection,
            arrayOf(contentProviderManager.userId, start.toString(), end.toString()),
            null
        )?.mapToList { it.getString(1) to it.getLong(0) } ?: emptyList()
        val bodyParts = contentProviderManager.toBodyPartDurationData(exerciseDurations.toMap())
        return bodyParts.toDurationPercentagesPerBodyPart()
    }

    suspend fun getYearDurationPercentagePerBodyPart(currentYear: Int): Map<BodyPart, Int> {
        val exerciseIdAlias = contentProviderManager.completedExerciseIdColumn
        val projection = listOf(
            "SUM(actualDuration)",
            "exerciseId as $exerciseIdAlias",
            "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year"
        )
        // The year is compared as text, for example 2024 against strftime's "2024".
        val selection = "1=1 AND user_id =? AND $exerciseIdAlias != 'pause' AND Year=? GROUP BY $exerciseIdAlias ORDER BY $exerciseIdAlias"
        val exerciseDurations = contentProviderManager.contentResolver.query(
            WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE,
            projection.toTypedArray(),
            selection,
            arrayOf(contentProviderManager.userId, currentYear.toString()),
            null
        )?.mapToList {
            it.getString(it.getColumnIndexOrThrow(contentProviderManager.completedExerciseIdColumn)) to it.getLong(0)
        } ?: emptyList()
        val bodyParts = contentProviderManager.toBodyPartDurationData(exerciseDurations.toMap())
        return bodyParts.toDurationPercentagesPerBodyPart()
    }


    // Every body part gets an entry; percentages are only filled in when some duration was recorded.
    private fun Map<BodyPart, Number>.toDurationPercentagesPerBodyPart(): Map<BodyPart, Int> {
        // Worked example: durations 30 and 90 give a total of 120 and percentages of 25 and 75.
        // Rounding can make the sum differ from 100, as three equal parts give 33 each.
        val durationTotal = values.sumOf { it.toLong() }
        val bodyPartToDurationPercentages = BodyPart.values().associateByTo(LinkedHashMap(), { it }, { 0 })
        // Without this guard, 0.0 divided by 0 gives NaN, and roundToInt throws on NaN.
        if (durationTotal > 0) {
            // The map is pre-filled in BodyPart declaration order, and this overwrites the zeros
            // only for body parts present in the receiver.
            mapValuesTo(bodyPartToDurationPercentages, { (it.value.toLong().toDouble() / durationTotal * 100).roundToInt() })
        }
        return  bodyPartToDurationPercentages
    }
}
