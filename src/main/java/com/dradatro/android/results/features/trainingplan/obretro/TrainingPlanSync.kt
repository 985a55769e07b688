/*
 * Starts a sync of the given type through SyncUtils, using the application as context.
 */
package com.dradatro.android.results.features.trainingplan.obretro

import android.app.Application
import android.content.Context
import com.dradatro.android.results.sync.SyncUtils

class TrainingPlanSync(application: Application) {

    val context: Context = application

    fun syncTrainingPlan(syncType: Int) {
        SyncUtils.startSync(syncType, context)
    }
}
