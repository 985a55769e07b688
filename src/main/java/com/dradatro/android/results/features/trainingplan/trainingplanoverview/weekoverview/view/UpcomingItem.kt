/*
 * Renders one upcoming workout day as a Groupie row, in a compact form for tablet two-pane layouts
 * and a detailed form otherwise. Rows are matched across updates by workout id, and equals over
 * data, listener and layout flag decides whether to rebind. The mutable selected flag is not part
 * of equals, so selection changes arrive as a "selection" payload that updates only the
 * container's selected state.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view

import android.view.View
import androidx.core.view.isGone
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.IncludeTrainingDayItemUpcomingBinding
import com.dradatro.android.ui.components.button.ButtonType
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class UpcomingItem(
    val itemData: UpcomingItemData,
    val listener: UpcomingDayClickedListener,
    val isTabletTwoPane: Boolean
) : BindableItem<IncludeTrainingDayItemUpcomingBinding>() {

    /**
     * A full bind applies this to the view only in two-pane mode, but the selection payload path
     * applies it in either mode.
     */
    var selected: Boolean = false


    override fun equals(other: Any?): Boolean =
        if (this === other) true else if (other !is UpcomingItem) false else {
            when {
                itemData != other.itemData -> false
                listener != other.listener -> false
                isTabletTwoPane != other.isTabletTwoPane -> false
                else -> true
            }
        }
    override fun hashCode(): Int =
        itemData.hashCode().times(31).plus(listener.hashCode()).times(31).plus(if (isTabletTwoPane) 1 else 0)

    override fun getLayout(): Int = R.layout.include_training_day_item_upcoming

    override fun isSameAs(other: Item<*>): Boolean =
        (other as? UpcomingItem)?.itemData?.workoutData?.workoutId == itemData.workoutData.workoutId

    override fun bind(viewBinding: IncludeTrainingDayItemUpcomingBinding, position: Int) =
        bindItemViews(viewBinding)

    /**
     * An empty or unrelated payload list falls back to a full rebind through bindItemViews.
     */
    override fun bind(viewBinding: IncludeTrainingDayItemUpcomingBinding, position: Int, payloads: MutableList<Any>) {
        // A "selection" payload only updates the selected state of the container
        if (payloads.contains("selection")) {
            viewBinding.containerLayout.isSelected = selected
        } else {
            bindItemViews(viewBinding)
        }
    }

    override fun initializeViewBinding(view: View): IncludeTrainingDayItemUpcomingBinding =
        IncludeTrainingDayItemUpcomingBinding.bind(view)

    override fun toString(): String =
        itemData.toString().let { itemData ->
            "UpcomingItem(itemData=$itemData, listener=${listener}, isTabletTwoPane=$isTabletTwoPane)"
        }

    fun bindItemViews(viewBinding: IncludeTrainingDayItemUpcomingBinding) {
        val context = viewBinding.root.context
        viewBinding.titleText.text = context.getString(R.string.workout_overview_item_title, itemData.displayedWorkoutDayNumber)

        val container = viewBinding.containerLayout
        val secondaryText = viewBinding.exercisesText
        val detailsButton = viewBinding.detailsButton

        // Two-pane mode shows only the title and the selection highlight; the description and the
        // details button are hidden.
        if (isTabletTwoPane) {
            container.isSelected = selected

            secondaryText.isGone = true
            detailsButton.isGone = true
        } else {
            with(itemData.workoutData) {
                // Uses the workout description, and falls back to the exercises preview only when
                // the description is empty.
                secondaryText.text =
                    if (workoutDescription.isEmpty()) exercisesPreviewText else workoutDescription
            }

            // Only the first upcoming day gets the primary button style, which sets it apart from
            // later days.
            detailsButton.type = if (itemData.isFirstUpcomingDay) ButtonType.PRIMARY else ButtonType.SECONDARY
            detailsButton.setOnClickListener { listener.onUpcomingDayClicked(itemData) }
        }
        // The container tap is wired in both modes, so in two-pane mode it is the only way to
        // reach the listener.
        container.setOnClickListener { listener.onUpcomingDayClicked(itemData) }
    }
}
