/*
 * RxJava Action for the training-plan-finished screen that either closes the screen or opens
 * sharing for the active plan. Both paths first clear the animating flag. Code 0 then finishes the
 * activity. Any other code detaches the animator listeners, reads the current plan status
 * synchronously, and starts the sharing screen with the plan id and a localized title and
 * subtitle.
 */
package app.trainingplan

import com.gojuno.koptional.Optional
import com.dradatro.android.results.features.trainingplan.TrainingPlanFinishedActivity
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.sharing.training.TrainingPlanSharingParams
import io.reactivex.functions.Action

class TrainingPlanFinishedAction(private val activity: TrainingPlanFinishedActivity, private val action: Int) : Action {

    override fun run() {
        when (action) {
            0 -> {
                activity.isAnimating = false
                activity.finish()
            }
            else -> {
                activity.isAnimating = false
                // Listeners are removed before the status lookup, so they are gone even when no
                // plan id is found below.
                activity.animator.removeAllListeners()
                // blockingFirst waits on the calling thread for the first emitted status; an empty
                // Optional becomes null here.
                val activeObject = (TrainingPlanModel.getInstance().observeTrainingPlanStatus().blockingFirst() as Optional<*>).toNullable() as TrainingPlanStatus.Row?
                val trainingPlanId = activeObject?.trainingPlanId ?: return

                SharingActivity.createIntent(activity, 3, TrainingPlanSharingParams(activity.getString(R.string.training_plan_finished_sharing_image_finisher_title), activity.getString(R.string.training_plan_finished_sharing_image_finisher_subtitle), trainingPlanId, null)).let {
                    activity.startActivity(it)
                }
            }
        }
    }
}
