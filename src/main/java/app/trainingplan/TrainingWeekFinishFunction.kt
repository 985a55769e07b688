/*
 * RxJava Function that turns the emitted week into a Completable which updates that week and then
 * finishes the plan, logging first. The input must be a non-null Optional. The CRM event is sent
 * on every call, but the APM event only when a week is present. An empty Optional still reaches
 * the Completable construction and throws there at the !! on the week.
 */
package app.trainingplan

import app.obretro.TrainingWeekUpdateAction
import com.gojuno.koptional.Optional
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.features.trainingplan.TrainingPlanFinishedActivity
import com.dradatro.android.results.features.trainingplan.crm.trainingplan.CrmTrainingPlanWeekFinishEvent
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableFromAction

class TrainingWeekFinishFunction(private val activity: TrainingPlanFinishedActivity, private val model: TrainingPlanModel) : Function<Any, Any> {

    override fun apply(t: Any): Any {

        // A null input throws at the !!; an empty Optional unwraps to null.
        val weekToBeFinished: TrainingWeek.Row? = (t as Optional<*>?)!!.toNullable() as TrainingWeek.Row?

        CrmManager.impl?.track(CrmTrainingPlanWeekFinishEvent(activity.userProvider.userId()))

        // Read once here, so the APM event carries whichever plan id is active at call time.
        val trainingPlanId = TrainingPlanModel.getActiveTrainingPlanId()
        if (weekToBeFinished != null) {
            APMUtils.logEvent(
                "training_plan_finished",
                null,
                EventDescription("training_plan_id", trainingPlanId),
                EventDescription("training_week", weekToBeFinished.week)
            )
        }

        // CompletableFromAction runs TrainingWeekUpdateAction only when subscribed, not during
        // apply; the value of c called with finishTrainingPlan() is returned as Any.
        return CompletableFromAction(TrainingWeekUpdateAction(weekToBeFinished!!, model)).c(model.finishTrainingPlan())
    }
}
