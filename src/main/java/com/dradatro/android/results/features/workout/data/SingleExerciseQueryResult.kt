/*
 * Splits the rows of a database cursor into two sparse maps keyed by the first column, one for
 * repetition counts and one for durations, using a flag in the third column to pick the map for
 * each row.
 */
package com.dradatro.android.results.features.workout.data

import android.database.Cursor
import android.util.SparseIntArray

internal data class SingleExerciseQueryResult(
    val repetitions: SparseIntArray?,
    val durations: SparseIntArray?
) {

    companion object {
        @JvmStatic
        fun fromCursor(cursor: Cursor?): SingleExerciseQueryResult {

            // A null or empty cursor gives null maps, not empty ones.
            if (cursor == null || cursor.count == 0) {
                return SingleExerciseQueryResult(null, null)
            }

            // The capacity of half the row count assumes an even split, and each map grows past it
            // if needed.
            val repetitions = SparseIntArray(cursor.count / 2)
            val durations = SparseIntArray(cursor.count / 2)

            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val isDuration = cursor.getInt(2) == 1
                if (isDuration) {
                    // The division by 1000 truncates, so 90500 becomes 90. With put, a repeated
                    // key keeps the last row's value.
                    durations.put(cursor.getInt(0), cursor.getInt(1) / 1000)
                } else {
                    repetitions.put(cursor.getInt(0), cursor.getInt(1))
                }
                cursor.moveToNext()
            }
            return SingleExerciseQueryResult(repetitions, durations)
        }
    }
}
