/*
 * Finishes the current training-plan week on the IO dispatcher: it loads the latest week, records
 * a monitoring event when fewer days were completed than planned, persists the finish, re-enables
 * the comeback card and sends a CRM event. invokeRx wraps the same work as a Completable for Rx
 * callers.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import android.content.Context
import com.gojuno.koptional.Some
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.trainingplan.crm.trainingplan.CrmTrainingPlanWeekFinishEvent
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence.TrainingPlanComebackCardSettings
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.user2.UserRepo
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.withContext

class FinishWeekUseCase(
    private val context: Context,
    private val userRepo: UserRepo,
    private val trainingModel: TrainingPlanModel,
    private val crmManager: CrmManager,
    private val comebackCardSettings: TrainingPlanComebackCardSettings,
) {

    suspend operator fun invoke(): Unit = withContext(RtDispatchers.io) {
        // Blocks until the first emission; anything but Some aborts with IllegalStateException
        // before any side effect.
        val latestWeek = trainingModel.getLatestTrainingWeekForCurrentStatus().blockingFirst()
        if (latestWeek !is Some) {
            throw IllegalStateException("No training week found to finish")
        }
        val trainingWeek = latestWeek.value
        // Only early finishes are logged, e.g. 2 of 3 planned days records the event while 3 of 3
        // does not.
        if (trainingWeek.completedDays < trainingWeek.plannedDays) {
            APMUtils.recordCustomEvent(
                "training_week_finish", null, mapOf(
                    "completed days" to trainingWeek.completedDays,
                    "planned days" to trainingWeek.plannedDays,
                    "week" to trainingWeek.week,
                    "level" to trainingWeek.level,
                    "tp status id" to trainingWeek.trainingPlanStatusId,
                    "tp id" to TrainingPlanModel.getActiveTrainingPlanId()
                )
            )
        }
        // If the update errors, blockingAwait throws and the card reset and CRM event are skipped.
        trainingModel.updateForFinishWeek(trainingWeek).blockingAwait()
        comebackCardSettings.setCardDismissed(context, false)
        val crmEvent = CrmTrainingPlanWeekFinishEvent(userRepo.userId().toLong())
        crmManager.sendEvent(crmEvent)
    }

    /**
     * rxCompletable runs invoke on each subscription and completes or errors with it.
     */
    fun invokeRx(): Completable = rxCompletable {
        invoke()
    }
}
