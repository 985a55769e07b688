/*
 * Renders the expand or collapse toggle of the workout summary list as a Groupie item. The label
 * and trailing arrow depend only on the expanded flag fixed at construction. When expanded, it
 * shows a show-less label with a collapse arrow. When collapsed, it shows a show-more label
 * formatted with count and an expand arrow. Both fields are read-only, so showing the other state
 * takes a new item.
 */
package com.dradatro.android.activitydetails.modules.summary

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.activitydetails.databinding.ListItemWorkoutSummaryToggleBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

class WorkoutSummaryToggleGroupieItem(
    val count: Int,
    val expanded: Boolean,
) : BindableItem<ListItemWorkoutSummaryToggleBinding>() {

    override fun getLayout(): Int {
        return R.layout.list_item_workout_summary_toggle
    }

    override fun bind(viewBinding: ListItemWorkoutSummaryToggleBinding, position: Int) {
        with(viewBinding) {
            if (expanded) {
                // Strings are resolved through the root layout's context, since the binding offers
                // no other.
                toggleText.text = rootLayout.context.getString(R.string.activity_details_workout_summary_toggle_show_less)
                // Zeros leave the start, top and bottom slots empty, so only the end drawable is
                // set.
                toggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_collapse, 0)
            } else {
                // count is the format argument of the show-more string. The expanded label does
                // not use it.
                toggleText.text = rootLayout.context.getString(R.string.activity_details_workout_summary_toggle_show_more, count)
                toggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_expand, 0)
            }
        }
    }

    /**
     * Only toggleText is looked up and required. If it is missing, a NullPointerException names
     * its resource. A root that is not a ConstraintLayout throws ClassCastException.
     */
    override fun initializeViewBinding(view: View): ListItemWorkoutSummaryToggleBinding {
        val toggleTitle = ViewBindings.findChildViewById<TextView>(view, R.id.toggleText)
        if (toggleTitle == null) {
            val resourceName = view.resources.getResourceName(R.id.toggleText)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ListItemWorkoutSummaryToggleBinding(view as ConstraintLayout, toggleTitle)
    }
}
