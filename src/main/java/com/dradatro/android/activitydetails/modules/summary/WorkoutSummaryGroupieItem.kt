/*
 * Shows one workout summary row, an exercise name and its formatted value, as a Groupie list item
 * backed by a view binding. Groupie builds the binding from the inflated layout through
 * initializeViewBinding, and bind then fills it for a position.
 */
package com.dradatro.android.activitydetails.modules.summary

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.activitydetails.databinding.ListItemWorkoutSummaryBinding
import com.dradatro.android.activitydetails.modules.summary.view.WorkoutSummaryRow
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

class WorkoutSummaryGroupieItem(
    val summaryRow: WorkoutSummaryRow,
) : BindableItem<ListItemWorkoutSummaryBinding>() {

    override fun getLayout(): Int {
        return R.layout.list_item_workout_summary
    }

    override fun bind(viewBinding: ListItemWorkoutSummaryBinding, position: Int) {
        viewBinding.name.text = summaryRow.exerciseName
        // The position is unused, so the text comes only from the row.
        viewBinding.duration.text = summaryRow.value
    }

    override fun initializeViewBinding(view: View): ListItemWorkoutSummaryBinding {
        // id tracks the view being looked up, so the exception below names the first one missing,
        // with duration checked before name.
        var id = R.id.duration
        val duration = ViewBindings.findChildViewById<TextView>(view, R.id.duration)
        if (duration != null) {
            id = R.id.name
            val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
            if (name != null) {
                // The root is cast to ConstraintLayout, and any other root type throws
                // ClassCastException.
                return ListItemWorkoutSummaryBinding(view as ConstraintLayout, duration, name)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
