/*
 * Rx Consumer shared by several screens: caseIndex picks one behaviour, which casts target and the
 * emitted value to the types that case expects. Indexes 0 to 7 each have their own case, and every
 * other index falls to the compact-view click case. A target or value of the wrong type for the
 * chosen index fails with ClassCastException inside accept.
 */
package app.results.ui

import androidx.activity.result.ActivityResultLauncher
import com.dradatro.android.entitysync.EntitySync
import com.dradatro.android.groupsui.create.view.GroupCreateFragment
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutDetailAdapter
import com.dradatro.android.results.features.standaloneworkouts.data.Promotions
import com.dradatro.android.results.fragments.TrainingPlanFinishedActivity
import com.dradatro.android.results.features.trainingplan.base.data.WeekStatus
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuidePresenter
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressPresenter
import com.dradatro.android.results.features.workoutcreator.data.CreatorEditData
import com.dradatro.android.results.util.ResultsConstants
import com.dradatro.android.ui.components.layout.compactview.CompactViewPresenter
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import io.reactivex.functions.Consumer

// Shared consumer whose behaviour is selected by caseIndex; target is the receiver for that case.
class ResultsDispatchConsumer(
        val target: Any,
        val caseIndex: Int
) : Consumer<Any> {

    override fun accept(t: Any): Unit = when (caseIndex) {
        0 -> kotlin.run {
            val mgr = target as EntitySync
            // Both flags are set on every emission, whatever the value.
            mgr.cancelled.set(true)
            mgr.syncStopped.set(true)
        }
        1 -> kotlin.run {
            val adapter = target as GroupCreateFragment
            val query = t as CharSequence
            // Each change to the name text hides the field's error text.
            adapter.binding.name.setShowErrorText(false)
        }
        2 -> kotlin.run {
            val adapter = target as StandaloneWorkoutDetailAdapter
            val result = t as Promotions
            adapter.promotions = result
            // Rows already bound redraw only after this notification, because replacing the
            // promotions property alone does not refresh them.
            adapter.notifyDataSetChanged()
        }
        3 -> kotlin.run {
            val activity = target as TrainingPlanFinishedActivity
            val error = t as Throwable
            // Any error ends the screen.
            activity.finish()
        }
        4 -> kotlin.run {
            val presenter = target as NutritionGuidePresenter
            val data = t as Pair<*, *>
            val trainingWeek = (data.first as WeekStatus).trainingWeek
            val nutritionGuide = data.second as NutritionGuide.Row
            // The value must be a Pair of WeekStatus and NutritionGuide.Row. The week number
            // indexes the header table, so week 3 reads nutritionWeekHeaders[3] and every week
            // number needs an entry. Nothing is shown while the presenter has no view.
            presenter.view?.showTeaser(nutritionGuide, ResultsConstants.nutritionWeekHeaders[trainingWeek.week.toInt()])
        }
        5 -> kotlin.run {
            val presenter = target as TrainingPlanProgressPresenter
            // A null WeekStatus, a missing plan or plan status, or a QUIT or ACCOMPLISHED state
            // leaves the view unchanged.
            val result = t as WeekStatus?
            result?.let { weekStatus ->
                val firstPlan = weekStatus.trainingPlan ?: return@let
                val planStatus = weekStatus.trainingPlanStatus ?: return@let

                // The stored state is a string, so it is compared with each enum constant's
                // toString.
                if (planStatus.state == TrainingPlanState.QUIT.toString() ||
                        planStatus.state == TrainingPlanState.ACCOMPLISHED.toString()) {
                    return@let
                }

                val startOfWeek = weekStatus.trainingWeek.startTimestamp
                // A plan without a positive week count falls back to 12 weeks
                val totalWeeks = if (firstPlan.noOfWeeks <= 0) 12 else firstPlan.noOfWeeks

                // The offset shifts the plan-relative week. Offset 2 with week 3 shows week 5, and
                // with noOfWeeks 0 that is 5 of 12.
                val currentWeek = planStatus.trainingWeekOffset.toInt() + weekStatus.trainingWeek.week.toInt()
                presenter.view?.setWeek(currentWeek, totalWeeks)
                // The flag is true only when completedDays equals plannedDays for that week.
                presenter.view?.setWeekStartDay(startOfWeek,
                        weekStatus.trainingWeek.completedDays == weekStatus.trainingWeek.plannedDays)
            }
        }
        6 -> kotlin.run {
            @Suppress("UNCHECKED_CAST")
            val callback = target as ActivityResultLauncher<CreatorEditData>
            // Because of type erasure, the cast of the launcher's type argument is not checked at
            // runtime; a wrong value type fails at the CreatorEditData cast instead.
            callback.launch(t as CreatorEditData)
        }
        7 -> kotlin.run {
            val presenter = target as CompactViewPresenter
            val stringRes = t as Int
            // -1 means there is no call-to-action text to show
            if (stringRes == -1) {
                presenter.view.setCtaVisible(false)
            } else {
                presenter.view.setCtaVisible(true)
                presenter.view.setCtaText(stringRes)
            }
        }
        else -> kotlin.run {
            // The emitted value is ignored here; any emission invokes onCtaClicked on the view of
            // the compact view's presenter.
            val compactView = target as RtCompactView
            compactView.presenter.view.onCtaClicked()
        }
    }
}
