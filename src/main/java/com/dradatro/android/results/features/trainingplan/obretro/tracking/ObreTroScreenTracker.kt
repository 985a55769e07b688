/*
 * Sends analytics for the start of a training plan week. trackWeekStart fires two independent
 * coroutines in GlobalScope on the IO dispatcher: one posts a usage interaction with the plan id
 * and chosen days, and the other sends a CRM week start event carrying weekStart. They run in no
 * fixed order and are not tied to any screen's lifecycle.
 */
package com.dradatro.android.results.features.trainingplan.obretro.tracking

import android.app.Application
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.trainingplan.crm.trainingplan.CrmTrainingPlanWeekStartEvent
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.time.formatDayOfWeekName
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.util.Locale

class ObreTroScreenTracker(
    private val planId: String,
    private val weekStart: Long
) {
    /**
     * The application, tracker, CRM manager and dispatcher are taken from app-wide singletons when
     * the tracker is built.
     */
    private val application: Application = RtApplication.getInstance()
    private val tracker: CommonTracker = ResultsTrackingHelper.getTracker()
    private val crmManager = CrmManager.INSTANCE
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    fun trackWeekStart(planWeek: Int, daysChosen: List<Int>) {
        GlobalScope.launch(ioDispatcher) {
            val date = LocalDate.now()
            val properties = mapOf(
                "ui_training_plan_id" to planId,
                "ui_days_chosen" to daysChosen.map { date.plusDays(it.toLong()).formatDayOfWeekName(Locale.US).lowercase(Locale.US) }.joinToString(","),
                "ui_number_of_days" to daysChosen.size.toString(),
                "ui_plan_week" to planWeek.toString(),
                "ui_starting_day" to LocalDate.now().formatDayOfWeekName(Locale.US).lowercase(
                    Locale.US))

            tracker.trackUsageInteractionWithParams(application, "click.training_plan_week_started", "training_plan_week_started", properties)
        }
        GlobalScope.launch(ioDispatcher) {
            crmManager.sendEvent(CrmTrainingPlanWeekStartEvent(weekStart))
        }
    }
}
