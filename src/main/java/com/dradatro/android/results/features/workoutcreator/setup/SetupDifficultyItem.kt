/*
 * Renders the difficulty filter as a Groupie item: one multi-select box per Difficulty value, with
 * selectedDifficulties given to the group as its starting selection. Every change in the group
 * goes straight to the view model through DifficultyChangeListener, and the listener is set again
 * on each bind.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import android.view.View
import com.dradatro.android.results.features.exercisev2.Difficulty
import com.dradatro.android.results.features.exercisev2.list.toSelectionBoxData
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroupData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemWorkoutCreatorSetupDifficultyBinding
import com.xwray.groupie.viewbinding.BindableItem

class SetupDifficultyItem(listener: WorkoutCreatorSetupViewModel, val selectedDifficulties: List<String>, val isCompact: Boolean) : BindableItem<ItemWorkoutCreatorSetupDifficultyBinding>() {
    private val listener: DifficultyChangeListener = listener
    private val difficulties = Difficulty.values().toList()
    override fun getLayout() = R.layout.item_workout_creator_setup_difficulty

    override fun bind(viewBinding: ItemWorkoutCreatorSetupDifficultyBinding, position: Int) {
        val context = viewBinding.difficultyGroup.context
        // Box ids come from toSelectionBoxData, so selectedDifficulties preselects only the
        // entries whose strings match those ids.
        val difficultyData = difficulties.map { it.toSelectionBoxData(context) }
        val itemWeight = if (isCompact) 0.49f else 0f
        val difficultiesFilterData = RtSelectionBoxGroupData(
            2,
            difficultyData,
            selectedDifficulties,
            multiSelectionEnabled = true,
            orientation = 0,
            alignAllSelectionBoxesToWidest = false,
            itemWeight = itemWeight
        )
        viewBinding.difficultyGroup.setOptions(difficultiesFilterData)

        // The group's Int argument is ignored; only the list of selected box ids is passed on.
        val difficultySelectionListener = { _: Int, selectedBoxes: List<String> ->
            listener.onDifficultiesChanged(selectedBoxes)
            Unit
        }
        viewBinding.difficultyGroup.setListener(difficultySelectionListener)
    }

    override fun initializeViewBinding(view: View) = ItemWorkoutCreatorSetupDifficultyBinding.bind(view)
}
