/*
 * Builds a list row with a neighbor-friendly checkbox. Binding shows the stored flag and passes
 * every later toggle to the setup view model, which this item only reaches through its
 * NeighborFriendlyChangeListener role.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemWorkoutCreatorSetupNeighborFriendlyBinding
import com.xwray.groupie.viewbinding.BindableItem

class SetupNeighborFriendlyItem(listener: WorkoutCreatorSetupViewModel, private val neighborFriendly: Boolean) :
    BindableItem<ItemWorkoutCreatorSetupNeighborFriendlyBinding>() {
    /**
     * The view model is kept under the listener interface, so this item can only call the change
     * callback. The stored value is applied before this item's callback is attached.
     */
    private val listener: NeighborFriendlyChangeListener = listener

    override fun getLayout() = R.layout.item_workout_creator_setup_neighbor_friendly

    override fun bind(viewBinding: ItemWorkoutCreatorSetupNeighborFriendlyBinding, position: Int) {
        viewBinding.neighborFriendlyBox.apply {
            setChecked(neighborFriendly)
            onCheckedChangeListener = { isChecked -> listener.onNeighborFriendlyChanged(isChecked) }
        }
    }

    override fun initializeViewBinding(view: View): ItemWorkoutCreatorSetupNeighborFriendlyBinding {
        return ItemWorkoutCreatorSetupNeighborFriendlyBinding.bind(view)
    }
}
