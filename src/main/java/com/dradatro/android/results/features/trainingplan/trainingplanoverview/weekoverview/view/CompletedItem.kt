/*
 * Renders one finished workout day as a Groupie row bound through view binding. Groupie's diffing
 * uses isSameAs to match rows by workoutId, and equals to decide whether a matched row's content
 * changed and must be rebound. bind fills the title and shows or hides the stretching button. It
 * also routes taps on the whole row and on the button to the same listener call.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.IncludeTrainingDayItemDoneBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class CompletedItem(
    val itemData: CompletedItemData,
    val listener: StretchingClickedListener
) : BindableItem<IncludeTrainingDayItemDoneBinding>() {

    /**
     * Two items are content-equal only when both the data and the listener compare equal, so a
     * listener that does not compare equal marks the row as changed even when the data is
     * identical.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) true else if (other !is CompletedItem) false else {
            when {
                itemData != other.itemData -> false
                listener != other.listener -> false
                else -> true
            }
        }
    override fun hashCode(): Int =
        itemData.hashCode().times(31).plus(listener.hashCode())
    override fun getLayout(): Int = R.layout.include_training_day_item_done

    override fun isSameAs(other: Item<*>): Boolean =
        (other as? CompletedItem)?.let { itemData.workoutId == it.itemData.workoutId } ?: false

    override fun bind(viewBinding: IncludeTrainingDayItemDoneBinding, position: Int) {
        val context = viewBinding.root.context

        val exercisesText = itemData.tpWorkoutDayName
        // An empty day name selects the shorter title, which shows only the display number.
        val hasExercisesText = exercisesText.isNotEmpty()
        viewBinding.includeTrainingDayItemDoneTitle.text = if (hasExercisesText)
            context.getString(R.string.workout_done_title, itemData.tpWorkoutDayDisplayNumber, exercisesText)
        else
            context.getString(R.string.workout_overview_item_title, itemData.tpWorkoutDayDisplayNumber)

        val buttonStretching = viewBinding.includeTrainingDayItemDoneStretchingButton
        buttonStretching.visibility = if (itemData.showStretching) View.VISIBLE else View.GONE


        viewBinding.containerLayout.setOnClickListener { listener.onStretchingClicked(itemData.workoutId) }
        buttonStretching.setOnClickListener { listener.onStretchingClicked(itemData.workoutId) }
    }

    override fun initializeViewBinding(view: View): IncludeTrainingDayItemDoneBinding =
        IncludeTrainingDayItemDoneBinding.bind(view)

    override fun toString(): String =
        itemData.toString().let { itemData ->
            "CompletedItem(itemData=$itemData, listener=${listener})"
        }


}
