/*
 * Swaps one exercise in the creator edit data for a newly loaded exercise and returns the result
 * as a copy of the edit data with a new item list.
 */
package com.dradatro.android.results.features.editworkout

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.workoutcreator.data.CreatorEditData
import com.dradatro.android.results.features.workoutcreator.data.ExerciseItem

class ReplaceCreatorWorkoutExerciseUseCase {

    /**
     * Read from the service locator when the use case is constructed, so Locator.instance must be
     * ready before then.
     */
    private val exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo

    suspend operator fun invoke(
        editData: CreatorEditData,
        exerciseIdToReplace: String,
        newExerciseId: String
    ): CreatorEditData {
        val newExercise = exerciseRepo.loadExercise(newExerciseId)
        val exerciseItems = editData.exerciseItems.toMutableList()
        // Every item whose id matches is replaced by a new ExerciseItem, including matching ids
        // that appear more than once. If the load returned null, every item stays as it was.
        val exerciseItemsWithReplacedItem = exerciseItems.map { exerciseItem ->
            newExercise?.takeIf { exerciseItem.id == exerciseIdToReplace }
                ?.let { ExerciseItem(exercise = it) } ?: exerciseItem
        }
        return editData.copy(exerciseItems = exerciseItemsWithReplacedItem)
    }
}
