/*
 * Shows a recovery period as a one-line text row. bind writes the duration's whole seconds into a
 * string resource. initializeViewBinding wraps the inflated view, which must itself be a TextView.
 */
package com.dradatro.android.activitydetails.ui.workoutdetails.exerciselistitems

import android.view.View
import android.widget.TextView
import com.dradatro.android.activitydetails.databinding.ListItemUadWorkoutRecoveryBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem
import java.time.Duration

class RecoveryItem(private val duration: Duration) : BindableItem<ListItemUadWorkoutRecoveryBinding>() {

    override fun getLayout(): Int = R.layout.list_item_uad_workout_recovery

    override fun bind(localViewBinding: ListItemUadWorkoutRecoveryBinding, position: Int) {
        // Duration.seconds truncates, so a 90.8 s recovery is shown as 90.
        localViewBinding.valueText.text = localViewBinding.root.context.getString(R.string.activity_details_workout_recovery, duration.seconds)
    }

    override fun initializeViewBinding(itemView: View): ListItemUadWorkoutRecoveryBinding {
        // the item's root view is the text view itself
        val textView = itemView as TextView
        // The same view is passed both as the root and as valueText.
        return ListItemUadWorkoutRecoveryBinding(textView, textView)
    }
}
