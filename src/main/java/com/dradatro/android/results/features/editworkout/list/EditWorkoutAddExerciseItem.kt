/*
 * Renders a single add-exercise row in a Groupie list and forwards taps on it to a listener. The
 * binding is built by hand from the inflated layout after checking that the icon view exists, and
 * bind then attaches the click handler to the row's content layout.
 */
package com.dradatro.android.results.features.editworkout.list

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListAddExerciseItemEditWorkoutBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class EditWorkoutAddExerciseItem(
    internal val clickListener: OnAddExerciseItemClickListener
) : BindableItem<ListAddExerciseItemEditWorkoutBinding>() {
    interface OnAddExerciseItemClickListener {
        fun onAddExerciseClick()
    }

    override fun getLayout(): Int {
        return R.layout.list_add_exercise_item_edit_workout
    }

    /**
     * Diffing calls this only after isSameAs has matched, so the cast holds. Rows whose listeners
     * are equal are reported as unchanged.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return clickListener == (other as EditWorkoutAddExerciseItem).clickListener
    }

    /**
     * Any two add-exercise rows count as the same item, so a diff treats the row as a single
     * identity.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is EditWorkoutAddExerciseItem
    }

    override fun bind(binding: ListAddExerciseItemEditWorkoutBinding, position: Int) {
        binding.contentLayout.setOnClickListener { clickListener.onAddExerciseClick() }
    }

    override fun initializeViewBinding(view: View): ListAddExerciseItemEditWorkoutBinding {
        // Fails fast with the resource name of the missing view if the layout lacks the icon, even
        // though the icon is not kept in the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.addExerciseIconEditWorkout) == null) {
            val resourceName = view.resources.getResourceName(R.id.addExerciseIconEditWorkout)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val layout = view as ConstraintLayout
        // The root layout is passed as both root and contentLayout, so the click listener set in
        // bind covers the whole row.
        return ListAddExerciseItemEditWorkoutBinding(layout, layout)
    }
}
