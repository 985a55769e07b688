/*
 * Shows one variation row in the exercise detail list: the quantity as repetitions or seconds, and
 * whether a record exists. initializeViewBinding builds the binding from the inflated layout. bind
 * then fills the views from the variation and connects a click on the whole row to the fragment,
 * which serves as the click callback.
 */
package com.dradatro.android.results.features.exercisev2.detail.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailFragment
import com.dradatro.android.results.features.exercisev2.detail.ExerciseVariation
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemExerciseDetailQuantityBinding
import com.dradatro.android.ui.components.button.RtButton
import com.xwray.groupie.viewbinding.BindableItem

class ExerciseDetailQuantityItem(internal val variation: ExerciseVariation, private val repetitions: Boolean, fragment: ExerciseDetailFragment) : BindableItem<ListItemExerciseDetailQuantityBinding>() {
    /**
     * The fragment is itself a function from ExerciseVariation to Unit, so it is stored as the
     * callback and receives the clicked variation.
     */
    internal val onClick: (ExerciseVariation) -> Unit = fragment

    override fun getLayout() = R.layout.list_item_exercise_detail_quantity

    override fun bind(viewBinding: ListItemExerciseDetailQuantityBinding, position: Int) {
        val context = viewBinding.root.context
        // The chosen format receives variation.value; for example, 12 with repetitions set to true
        // fills x_repetitions with 12.
        val quantityFormat = if (repetitions) R.string.x_repetitions else R.string.x_seconds

        viewBinding.apply {
            listItemText.text = context.getString(quantityFormat, variation.value)

            val record = variation.record
            // The record image starts hidden and is shown only for a duration variation that has a
            // record.
            listItemRecordImage.visibility = View.GONE

            // For repetitions, a record is shown as text from DurationFormatter; for example, a
            // record of 95 is passed in as 95L. Without a record, the not-done button is shown
            // instead.
            if (repetitions) {
                if (record != null) {
                    listItemRecord.text = DurationFormatter.formatDuration(record.toLong())
                }

                listItemNotDone.visibility = if (record == null) View.VISIBLE else View.GONE
                listItemRecord.visibility = if (record == null) View.GONE else View.VISIBLE
            } else {
                listItemRecord.visibility = View.GONE

                if (record == null) {
                    listItemNotDone.visibility = View.VISIBLE
                } else {
                    listItemRecordImage.visibility = View.VISIBLE
                    listItemNotDone.visibility = View.GONE
                }
            }

            // Each bind sets a new listener, which replaces the one left by an earlier bind of a
            // reused view.
            root.setOnClickListener { onClick(variation) }
        }
    }

    /**
     * Children are checked in order, and id is set before each lookup so the exception names the
     * first missing one; the root must be a ConstraintLayout for the cast to succeed.
     */
    override fun initializeViewBinding(view: View): ListItemExerciseDetailQuantityBinding {
        // Look up every required child; on failure, report the id that was missing
        var id = R.id.listItemNotDone
        val listItemNotDone: RtButton? = ViewBindings.findChildViewById(view, R.id.listItemNotDone)
        if (listItemNotDone != null) {
            id = R.id.listItemRecord
            val listItemRecord: TextView? = ViewBindings.findChildViewById(view, R.id.listItemRecord)
            if (listItemRecord != null) {
                id = R.id.listItemRecordImage
                val listItemRecordImage: ImageView? = ViewBindings.findChildViewById(view, R.id.listItemRecordImage)
                if (listItemRecordImage != null) {
                    id = R.id.listItemText
                    val listItemText: TextView? = ViewBindings.findChildViewById(view, R.id.listItemText)
                    if (listItemText != null) {
                        return ListItemExerciseDetailQuantityBinding(
                            view as ConstraintLayout,
                            listItemNotDone,
                            listItemRecord,
                            listItemRecordImage,
                            listItemText
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
