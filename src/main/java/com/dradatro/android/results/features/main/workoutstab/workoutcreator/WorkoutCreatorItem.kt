/*
 * Groupie list item that shows the workout creator promotion card, backed by a
 * WorkoutCreatorCardViewModel supplied through the ViewModelBindingItem base. On bind it observes
 * promoData with the parent activity as lifecycle owner. It also wires the card's secondary button
 * to record the tap and open the workout creator setup screen. Unbind removes those observers, and
 * all instances compare equal.
 */
package com.dradatro.android.results.features.main.workoutstab.workoutcreator

import android.view.View
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.workoutcreator.setup.WorkoutCreatorSetupFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemWorkoutTabWorkoutCreatorAsCardBinding
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder

class WorkoutCreatorItem : ViewModelBindingItem<WorkoutCreatorCardViewModel, ListItemWorkoutTabWorkoutCreatorAsCardBinding>(
    modelClass = WorkoutCreatorCardViewModel::class.java,
) {
    /**
     * Every WorkoutCreatorItem equals every other, which matches hashCode below returning the
     * class hash for all instances.
     */
    override fun equals(other: Any?) = isSameType(other)

    override fun hashCode() = WorkoutCreatorItem::class.java.hashCode()

    override fun getLayout(): Int = R.layout.list_item_workout_tab_workout_creator_as_card

    override fun isSameAs(other: Item<*>): Boolean = isSameType(other)

    override fun bind(viewBinding: ListItemWorkoutTabWorkoutCreatorAsCardBinding, position: Int) {
        super.bind(viewBinding, position)

        // The observer is tied to parentActivity, not to the row, so it stays registered after the
        // row is recycled unless unbind removes it.
        viewModel.promoData.observe(parentActivity) {
            viewBinding.promotionCompactView.setViewData(it)
        }

        viewBinding.promotionCompactView.setOnButtonClickListener(object : RtPromotionCompactView.OnButtonClickListener {
            // Left empty, so only the secondary button does anything.
            override fun onPrimaryButtonClick() {}

            override fun onSecondaryButtonClick() {
                viewModel.workoutTabTracker.trackOpenWorkoutCreator()
                parentActivity.startActivity(WorkoutCreatorSetupFragment.createIntent(viewBinding.root.context))
            }
        })
    }

    override fun initializeViewBinding(view: View): ListItemWorkoutTabWorkoutCreatorAsCardBinding =
        ListItemWorkoutTabWorkoutCreatorAsCardBinding.bind(view)

    /**
     * Built from the application, so the view model keeps no reference to the activity itself.
     */
    override fun createViewModel(): WorkoutCreatorCardViewModel =
        WorkoutCreatorCardViewModel(parentActivity.application)

    override fun unbind(viewHolder: GroupieViewHolder<ListItemWorkoutTabWorkoutCreatorAsCardBinding>) {
        // Removes every observer that parentActivity has on this promoData, including those added
        // by earlier binds.
        viewModel.promoData.removeObservers(parentActivity)
        super.unbind(viewHolder)
    }

    companion object {
        const val defaultPosition = 0
    }
}
