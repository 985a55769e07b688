/*
 * Wraps the row at the cursor's current position as a TrainingPlanStatus row inside Some, so the
 * mapper never yields an empty Optional itself.
 */
package com.dradatro.android.results.features.trainingplan.db

import android.database.Cursor

import com.gojuno.koptional.Some
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus

class LatestTrainingPlanStatusMapper : (Cursor) -> Some<TrainingPlanStatus.Row> {

    override fun invoke(cursor: Cursor): Some<TrainingPlanStatus.Row> {
        val row = TrainingPlanStatus.Row.fromCursor(cursor)
        return Some(row)
    }
}
