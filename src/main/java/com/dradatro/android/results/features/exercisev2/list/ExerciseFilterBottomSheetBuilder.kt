/*
 * Holds the exercise list filter selections and wires each selection group on the layout binding
 * to them. Each setup method reads its field once to mark the preselected ids, fills the group
 * with every option, and installs a listener that rebuilds the field from the selected id strings.
 * The fields must hold their starting values before setup runs. One instance is shared by the
 * apply, dispose, setup and checkbox classes.
 */
package com.dradatro.android.results.features.exercisev2.list

import android.content.Context
import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Difficulty
import com.dradatro.android.results.features.exercisev2.toApiName
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroupData
import com.dradatro.android.results.features.workoutcreator.setup.toSelectionBoxData
import com.dradatro.android.results.lite.databinding.LayoutBottomSheetExerciseListFilterBinding
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

class ExerciseFilterBottomSheetBuilder {
    /**
     * This composite is disposed by the dispose action, and nothing in this class adds to it.
     */
    val disposables = CompositeDisposable()

    var categories: List<Category> = emptyList()
    var bodyParts: List<BodyPart> = emptyList()
    var difficultyIds: List<Int> = emptyList()
    var equipmentIds: List<String> = emptyList()
    var neighborFriendly: Boolean = false
    var onApply: ((List<Category>, List<BodyPart>, List<Int>, List<String>, Boolean) -> Unit)? =
        null

    fun setupCategoryFilter(context: Context, binding: LayoutBottomSheetExerciseListFilterBinding) {
        // Categories are keyed by ordinal, so the third constant has id "2", and the listener maps
        // ids back by index.
        val selectedCategories = categories.map { it.ordinal.toString() }
        val allCategories = Category.values().map { RtSelectionBoxData(it.ordinal.toString(), context.getString(it.stringRes)) }

        binding.c.setOptions(createGroupData(selectedCategories, 1, allCategories))
        binding.c.setListener { _, ids ->
            categories = try {
                ids.map { Category.values()[it.toInt()] }
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    fun setupDifficultyFilter(
        context: Context,
        binding: LayoutBottomSheetExerciseListFilterBinding
    ) {
        val selectedDifficulties = difficultyIds.map { it.toString() }
        val allDifficulties = Difficulty.values().map { it.toSelectionBoxData(context) }

        binding.d.setOptions(createGroupData(selectedDifficulties, 2, allDifficulties))
        binding.d.setListener { _, ids ->
            difficultyIds = try {
                // Ids are difficultyId values as strings, so "3" becomes 3, and any non-numeric id
                // clears the list.
                ids.map { it.toInt() }
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    fun setupEquipmentFilter(
        binding: LayoutBottomSheetExerciseListFilterBinding,
        equipment: List<Equipment>
    ) {
        val allEquipment = equipment.map { RtSelectionBoxData(it.id, it.name) }

        binding.e.setOptions(createGroupData(equipmentIds, 3, allEquipment))
        // Equipment ids are stored as given, with no parsing, so this listener has no failure
        // case.
        binding.e.setListener { _, ids -> equipmentIds = ids }
    }

    fun setupBodyPartsFilter(context: Context, binding: LayoutBottomSheetExerciseListFilterBinding) {
        val selectedBodyParts = bodyParts.map { it.toApiName() }
        val allBodyParts = BodyPart.values().map { it.toSelectionBoxData(context) }

        binding.b.setOptions(createGroupData(selectedBodyParts, 4, allBodyParts))
        binding.b.setListener { _, ids ->
            bodyParts = try {
                // Uppercasing with Locale.US keeps the match to constant names independent of the
                // device locale, and an unmatched name throws and clears the list.
                ids.map { BodyPart.valueOf(it.uppercase(Locale.US)) }
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    private fun createGroupData(
        selectedIds: List<String>,
        groupId: Int,
        selectionBoxes: List<RtSelectionBoxData>
    ): RtSelectionBoxGroupData {
        return RtSelectionBoxGroupData(groupId, selectionBoxes, selectedIds, true, 0, alignAllSelectionBoxesToWidest = false)
    }
}
