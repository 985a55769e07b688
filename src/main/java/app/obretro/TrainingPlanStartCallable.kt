/*
 * Starts a new training plan synchronously on the calling thread. It builds an ACTIVE status row,
 * inserts it and starts the first week against it. It then marks the plan as active, sends the
 * tracking events and requests a sync. Any exception before the active ids are set leaves them
 * unchanged.
 */
package app.obretro

import android.os.Bundle
import com.dradatro.android.common.util.CommonUtils
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanTracker
import com.dradatro.android.results.util.ResultsTrackingHelper
import java.time.LocalDate
import java.util.concurrent.Callable

class TrainingPlanStartCallable(
    private val model: TrainingPlanModel,
    private val trainingPlanId: String,
    private val scheduledDates: List<LocalDate>,
    private val weekNumber: Int,
    private val fitnessLevel: Int?,
) : Callable<Pair<TrainingPlanStatus.Row, TrainingWeek.Row?>> {
    override fun call(): Pair<TrainingPlanStatus.Row, TrainingWeek.Row?> {
        model.initTrainingPlanWeeks(trainingPlanId)
        val trainingPlanStatus = TrainingPlanStatus.Row()
        trainingPlanStatus.startTimestamp = System.currentTimeMillis()
        trainingPlanStatus.state = TrainingPlanState.ACTIVE.toString()
        trainingPlanStatus.trainingPlanId = trainingPlanId
        trainingPlanStatus.endTimestamp = null
        trainingPlanStatus.trainingWeekOffset = 0
        val repository = model.repo
        trainingPlanStatus.resourceId = CommonUtils.newResourceId()
        // A null user id passes the cast, but any non-Long value throws ClassCastException.
        trainingPlanStatus.userId = repository.userRepo.userId.invoke() as Long?
        trainingPlanStatus.isUpdatedLocal = true
        trainingPlanStatus.updatedAtLocal = System.currentTimeMillis()
        // The row gets its database id here, before it is handed to the week start below.
        trainingPlanStatus.rowId = repository.contentManager.insertTrainingPlanStatuses(trainingPlanStatus)
        val trainingWeek =
            model.startTrainingPlanWeekSynchronous(trainingPlanStatus, null, scheduledDates, weekNumber, null)
        // The active ids are only set once the insert and the week start have returned.
        TrainingPlanModel.setActiveTrainingPlanStatusId(trainingPlanStatus.resourceId)
        TrainingPlanModel.setActiveTrainingPlanId(trainingPlanStatus.trainingPlanId)
        val tracker = model.tracker
        val context = tracker.context
        // The fitness event is sent only when a level was given. A level of 3 produces the event
        // name "3_fitnessLevel".
        if (fitnessLevel != null) {
            AdjustTracker.getInstance().trackEvent(
                fitnessLevel.toString() + "_fitnessLevel",
                AdjustTracker.buildSessionData(context),
                null,
            )
        }
        AdjustTracker.getInstance().trackEvent(
            with(TrainingPlanTracker) { trainingPlanId.removeGenderSuffix() } + "_started",
            AdjustTracker.buildSessionData(context),
            null,
        )
        val bundle = Bundle()
        bundle.putString("training_plan_id", with(TrainingPlanTracker) { trainingPlanId.removeGenderSuffix() })
        ResultsTrackingHelper.getTracker().trackFirebaseEvent(bundle, "training_plan_started")
        AdjustTracker.getInstance().trackFeatureInteraction("Training Plan", "start new plan")
        // The sync is requested last, after every local write and tracking call.
        model.sync.syncTrainingPlan(5)
        // The returned status carries its rowId and resourceId, and the week may be null.
        return Pair(trainingPlanStatus, trainingWeek)
    }
}
