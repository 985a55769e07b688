/*
 * Counts the training plan days for one plan, week and level using a COUNT(*) projection on the
 * training plan day provider.
 */
package com.dradatro.android.results.features.workout.db

import android.content.ContentResolver
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade

class TrainingDayContentProviderManager {

    val contentResolver: ContentResolver = Locator.appContext.contentResolver

    fun getTrainingPlanDayCount(week: Int, level: Int, trainingPlanId: String): Int {
        val cursor = contentResolver.query(
            TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY,
            arrayOf("COUNT(*)"),
            "1=1 AND trainingPlanId=? AND week=? AND level=? ",
            arrayOf<String>(trainingPlanId, week.toString(), level.toString()),
            null
        )
        // Returns -1 for a null cursor or a cursor with no first row, and otherwise the single
        // COUNT(*) column.
        cursor?.use {
            var count = -1
            if (it.moveToFirst()) {
                count = it.getInt(0)
            }
            return count
        }
        return -1
    }
}
