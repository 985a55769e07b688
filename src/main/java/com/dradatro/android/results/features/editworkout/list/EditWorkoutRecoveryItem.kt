/*
 * A list row for the recovery pause: it shows the duration in seconds and forwards taps on its
 * edit icon to the listener it was created with. Groupie treats any two recovery items as the same
 * row and sees a content change only when the durations differ. Binding is built by hand and
 * throws if the layout lacks a required child.
 */
package com.dradatro.android.results.features.editworkout.list

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListRecoveryItemEditWorkoutBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class EditWorkoutRecoveryItem(
    private val durationSeconds: Int,
    internal val listener: OnEditRecoveryDurationItemClickListener

) : BindableItem<ListRecoveryItemEditWorkoutBinding>() {

    override fun getLayout() = R.layout.list_recovery_item_edit_workout
    /**
     * The cast relies on other being a recovery item, which isSameAs ensures for items compared
     * here.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = durationSeconds == (other as EditWorkoutRecoveryItem).durationSeconds
    override fun isSameAs(other: Item<*>) = other is EditWorkoutRecoveryItem

    override fun bind(viewBinding: ListRecoveryItemEditWorkoutBinding, position: Int) {
        val context = viewBinding.root.context
        // The click listener is set again on every bind, because a recycled view may still carry
        // an earlier item's listener.
        viewBinding.editWorkoutRecoveryItemEditCta.setOnClickListener { listener.onEditRecoveryDurationClicked() }
        // The duration is the format argument of the pause-time string, followed by a space and
        // the recovery label.
        viewBinding.editWorkoutRecoveryItemTitle.text = context.getString(R.string.workout_creator_detail_exercise_pause_time, durationSeconds) +
            " " + context.getString(R.string.recovery)
    }

    // Binds the item view, failing if a required child view is missing
    override fun initializeViewBinding(view: View): ListRecoveryItemEditWorkoutBinding {
        // The image and its container must exist but are not kept. missingViewId follows each
        // lookup, so the exception names the first absent view.
        var missingViewId = R.id.editWorkoutListItemImage
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.editWorkoutListItemImage) != null) {
            missingViewId = R.id.editWorkoutListItemImageContainer
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.editWorkoutListItemImageContainer) != null) {
                missingViewId = R.id.editWorkoutRecoveryItemEditCta
                val editCta = ViewBindings.findChildViewById<ImageView>(view, R.id.editWorkoutRecoveryItemEditCta)
                if (editCta != null) {
                    missingViewId = R.id.editWorkoutRecoveryItemTitle
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.editWorkoutRecoveryItemTitle)
                    if (title != null) {
                        return ListRecoveryItemEditWorkoutBinding(view as ConstraintLayout, editCta, title)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    /**
     * Implemented by the exercises view to open the recovery duration dialog.
     */
    interface OnEditRecoveryDurationItemClickListener {
        fun onEditRecoveryDurationClicked()
    }
}
