/*
 * Lists a plan's workouts as read-only rows inside one container view. On each bind the container
 * is emptied and one upcoming-training-day row is inflated per workout, titled by its position and
 * filled with its exercise preview text. Each row loses its details button and its clickability,
 * so the preview only displays.
 */
package com.dradatro.android.results.features.main.plantab.detail.view

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.IncludeTrainingDayItemUpcomingBinding
import com.dradatro.android.results.lite.databinding.ListItemPlanDetailWorkoutsPreviewBinding
import com.xwray.groupie.viewbinding.BindableItem

class PlanDetailWorkoutsPreviewItem(
    trainingPlanId: String,
    private val workouts: List<TrainingPlanWorkoutData>
) : BindableItem<ListItemPlanDetailWorkoutsPreviewBinding>() {

    override fun getLayout() = R.layout.list_item_plan_detail_workouts_preview

    override fun bind(viewBinding: ListItemPlanDetailWorkoutsPreviewBinding, position: Int) {
        with(viewBinding) {
            val context = root.context
            val layoutInflater = LayoutInflater.from(context)
            // Clearing first matters because a recycled view still holds the rows from its
            // previous bind; without it rows would pile up.
            this.workoutsContainer.removeAllViews()
            // Rows are inflated with attachToRoot false so the container's layout params apply,
            // and each is then added explicitly at the end.
            workouts.forEachIndexed { arrayPosition, workout ->
                val trainingDayItemUpcomingBinding = IncludeTrainingDayItemUpcomingBinding.bind(
                    layoutInflater.inflate(
                        R.layout.include_training_day_item_upcoming,
                        this.workoutsContainer,
                        false
                    )
                )

                // Titles are 1-based: the workout at index 0 is formatted with 1, the one at index
                // 2 with 3.
                trainingDayItemUpcomingBinding.titleText.text =
                    context.getString(R.string.workout_overview_item_title, arrayPosition + 1)
                trainingDayItemUpcomingBinding.exercisesText.text = workout.exercisesPreviewText

                trainingDayItemUpcomingBinding.detailsButton.visibility = View.GONE
                trainingDayItemUpcomingBinding.root.isClickable = false
                this.workoutsContainer.addView(trainingDayItemUpcomingBinding.root)
            }
        }
    }

    override fun initializeViewBinding(view: View): ListItemPlanDetailWorkoutsPreviewBinding {
        // The root layout also serves as the workouts container
        val layout = view as LinearLayout
        return ListItemPlanDetailWorkoutsPreviewBinding(layout, layout)
    }

}
