/*
 * Shows the summary row of the exercise detail list: a header label and the overall amount, worded
 * either as repetitions done or as a duration in minutes and seconds. bind chooses the wording
 * from the repetitions flag, and initializeViewBinding builds the binding from the two text views.
 */
package com.dradatro.android.results.features.exercisev2.detail.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemExerciseDetailSummaryBinding
import com.xwray.groupie.viewbinding.BindableItem
import java.time.Duration

class ExerciseDetailSummaryItem(val repetitions: Boolean, val totalAmount: Int) : BindableItem<ListItemExerciseDetailSummaryBinding>() {

    override fun getLayout() = R.layout.list_item_exercise_detail_summary

    override fun bind(viewBinding: ListItemExerciseDetailSummaryBinding, position: Int) {
        val context = viewBinding.root.context
        val quantityLabelFormat =
            if (repetitions) R.string.exercise_detail_overall_quantitiy_header_repetitions else R.string.exercise_detail_overall_quantitiy_header_duration

        viewBinding.apply {
            quantityLabel.text = context.getString(quantityLabelFormat)

            // With repetitions, totalAmount is shown as a count; otherwise it is read as
            // milliseconds.
            val quantityLabelValue = if (repetitions) {
                context.getString(R.string.x_repetitions_done, totalAmount)
            } else {
                // toMinutes gives whole minutes and seconds % 60 gives the remaining seconds, so
                // 125000 ms gives 2 and 5. Minutes are not capped at 60, so 3700000 ms gives 61
                // and 40.
                val duration = Duration.ofMillis(totalAmount.toLong())
                val durationLabel =
                    context.getString(R.string.exercise_detail_overall_duration_time_value, duration.toMinutes(), duration.seconds % 60)

                // The minutes-and-seconds text is then wrapped in a second format that adds a
                // suffix.
                context.getString(R.string.exercise_detail_overall_duration_value_with_suffix, durationLabel)
            }

            this.quantityText.text = quantityLabelValue
        }
    }

    /**
     * quantity_label is checked before quantity_text, and id is set before each lookup so the
     * exception names the first missing view; the root must be a LinearLayout for the cast to
     * succeed.
     */
    override fun initializeViewBinding(view: View): ListItemExerciseDetailSummaryBinding {
        // Look up every required child; on failure, report the id that was missing
        var id = R.id.quantity_label
        val quantityLabel: TextView? = ViewBindings.findChildViewById(view, R.id.quantity_label)
        if (quantityLabel != null) {
            id = R.id.quantity_text
            val quantityText: TextView? = ViewBindings.findChildViewById(view, R.id.quantity_text)
            if (quantityText != null) {
                return ListItemExerciseDetailSummaryBinding(view as LinearLayout, quantityLabel, quantityText)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
