/*
 * Keeps one show-card flag in a private preferences file: the setter writes it in a
 * fire-and-forget coroutine, and the suspend getter reads the same file and key.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import android.annotation.SuppressLint
import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeekSchedulingMigrationSettings {

    /**
     * The returned Job lets a caller join before reading back the flag; the synchronous commit
     * runs on the IO dispatcher, off the caller's thread.
     */
    @SuppressLint("ApplySharedPref")
    fun setMigrationCardToShow(context: Context, shouldShow: Boolean): Job = GlobalScope.launch(RtDispatchers.io) {
        context.getSharedPreferences("training_day_schedule_migration", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("shouldShowMigrationCard", shouldShow)
                .commit()
    }

    suspend fun shouldShowMigrationInfoCard(context: Context): Boolean = withContext(RtDispatchers.io) {
        context.getSharedPreferences("training_day_schedule_migration", Context.MODE_PRIVATE)
                .getBoolean("shouldShowMigrationCard", false)
    }
}
