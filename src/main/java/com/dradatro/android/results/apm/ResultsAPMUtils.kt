/*
 * Reports training-plan and sync events to the performance monitoring log, each as a named event
 * with string key-value descriptions. Plan tab errors add the user's gender and the active plan
 * ids. Sync reports copy fields from database rows and turn numbers into text. Only the
 * blocked-screen report moves its work onto the IO dispatcher; the others log on the caller's
 * thread.
 */
package com.dradatro.android.results.apm

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ResultsAPMUtils {

    fun reportPlanTabError(throwable: Throwable?) {
        APMUtils.logEventWithDescriptions(
            "error_plan_tab_get_all_plans", null,
            EventDescription(
                "rt_user_gender",
                UserServiceLocator.getUserRepo3().gender().toString()
            ),
            EventDescription(
                "rt_currentTrainingPlanId",
                TrainingPlanModel.getActiveTrainingPlanId()
            ),
            EventDescription(
                "rt_currentTrainingPlanStatusId",
                TrainingPlanModel.getActiveTrainingPlanStatusId()
            ),
            if (throwable == null) {
                // A null throwable is logged as the literal text "null" rather than being left
                // out.
                EventDescription("rt_throwable_message", "null")
            } else {
                // The message of a non-null throwable can itself be null, and it is passed on
                // unchanged.
                EventDescription("rt_throwable_message", throwable.message)
            }
        )
    }

    fun reportSyncBlockedScreenDisplayed(durationMillis: Long) {
        // The launch is fire-and-forget on GlobalScope, so the event outlives the caller's
        // lifecycle and the caller is never told whether logging succeeded.
        GlobalScope.launch(RtDispatchers.io) {
            APMUtils.logEventWithDescriptions(
                "training_sync_blocked_screen_shown",
                null,
                EventDescription("display_duration", durationMillis.toString())
            )
        }
    }

    fun reportPlanStatusSync(row: TrainingPlanStatus.Row, action: String, progressSource: String) {
        APMUtils.logEventWithDescriptions(
            "training_plan_status_sync",
            null,
            EventDescription("state", row.state),
            EventDescription("resource_id", row.resourceId),
            EventDescription("action", action),
            EventDescription("progress_source", progressSource)
        )
    }

    fun reportTrainingWeekSync(row: TrainingWeek.Row?, action: String) {
        // A null row skips the report entirely, so no event is logged for it.
        if (row == null) return
        APMUtils.logEventWithDescriptions(
            "training_week_sync",
            null,
            EventDescription("tp_status_id", row.trainingPlanStatusId),
            EventDescription("action", action),
            EventDescription("week", row.week.toString()),
            EventDescription("completed_days", row.completedDays.toString()),
            EventDescription("planned_days", row.plannedDays.toString())
        )
    }
}
