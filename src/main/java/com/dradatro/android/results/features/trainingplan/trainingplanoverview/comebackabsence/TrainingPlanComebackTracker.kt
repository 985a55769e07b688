/*
 * Reports to analytics which absence adaptation a user chose for a training week. The event is
 * built and sent on the IO dispatcher, so callers can suspend from any thread. The application
 * context, tracker and dispatcher are fetched once, when the tracker is constructed.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence

import android.app.Application
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.time.epochMillisToLocalDate
import com.dradatro.android.tracking.CommonTracker
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TrainingPlanComebackTracker {

    private val application: Application = Locator.instance.appContext
    private val tracker: CommonTracker = ResultsTrackingHelper.getTracker()
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    suspend fun sendAdaptationEvent(trainingPlanId: String, tpWeek: TrainingWeek.Row, adaptationType: AdaptationType) {
        withContext(ioDispatcher) {
            // Counts whole days between today and the week's start timestamp. Because of abs, the
            // order does not matter: a week that began 3 days ago and one starting in 3 days both
            // report 3.
            val daysSinceStartOfWeek = abs(
                ChronoUnit.DAYS.between(
                    LocalDate.now(),
                    tpWeek.startTimestamp.toLong().epochMillisToLocalDate(),
                ),
            )
            tracker.trackUsageInteractionWithParams(
                application,
                "click.training_plan_absence_adaptation",
                "training_plan_absence_adaptation",
                mapOf(
                    "ui_training_plan_id" to trainingPlanId,
                    "ui_plan_week" to tpWeek.week.toString(),
                    "ui_level" to tpWeek.level.toString(),
                    "ui_tp_adaptation" to adaptationType.trackingName,
                    "ui_days_since_tp_week_start" to daysSinceStartOfWeek.toString(),
                ),
            )
        }
    }

    /**
     * Each value carries the string sent as the adaptation parameter.
     */
    enum class AdaptationType(internal val trackingName: String) {
        LevelDown("level_down"),
        RestartPlan("restart_plan"),
    }
}
