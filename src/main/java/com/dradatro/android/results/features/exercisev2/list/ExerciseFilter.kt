/*
 * Filters an exercise list by free text, category, body part, difficulty, equipment and an at-home
 * flag, working on defaultDispatcher. Text matching splits the search string into words and counts
 * how many of them occur in each exercise name. When there are search words, the kept results are
 * sorted by that count. Equipment is matched through the association list and never through fields
 * on Exercise itself.
 */
package com.dradatro.android.results.features.exercisev2.list

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.equipment.ExerciseEquipmentAssociation
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

data class ExerciseFilter(
    val filterString: String? = null,
    val category: List<Category> = emptyList(),
    val bodyPart: List<BodyPart> = emptyList(),
    val difficulty: List<Int> = emptyList(),
    val equipment: List<String> = emptyList(),
    val appropriateAtHomeOnly: Boolean = false,
    val defaultDispatcher: CoroutineDispatcher = RtDispatchers.defaultDispatcher
) {

    /**
     * Counts selected values, not active filters, and ignores filterString; for example, two
     * equipment ids plus one difficulty plus the at-home flag gives 4.
     */
    fun criteriaCount(): Int =
        equipment.size + difficulty.size + bodyPart.size + category.size + if (appropriateAtHomeOnly) 1 else 0

    suspend fun apply(
        exercises: List<Exercise>,
        equipmentAssociation: List<ExerciseEquipmentAssociation>
    ): List<Exercise> = withContext(defaultDispatcher) {
        //if the filter is empty return the list unchanged
        if (filterString.isNullOrBlank() &&
            category.isEmpty() && bodyPart.isEmpty() && difficulty.isEmpty() &&
            bodyPart.isEmpty() && equipment.isEmpty() && !appropriateAtHomeOnly
        ) {
            // The caller gets back the same list instance it passed in.
            return@withContext exercises
        }

        // Splits on space, underscore and hyphen and drops empty pieces, so " push-up " becomes
        // ["push", "up"] and a null string gives no words.
        val filterWords = filterString?.trim()?.split(" ", "_", "-")?.filter { it.isNotBlank() } ?: emptyList()

        // Associations whose equipment is among the selected ids.
        val criteria = equipmentAssociation.filter { it.equipmentId in equipment }

        return@withContext exercises.asSequence()
            .map {
                // Each word counts at most once and case is ignored, so "push up" against "Push Up
                // Hold" gives 2.
                it to filterWords.count { word ->
                    it.exerciseName.contains(word, true)
                }
            }
            .filter { (exercise, occurrences) ->

                if (filterWords.isNotEmpty() && occurrences == 0) return@filter false

                if (category.isNotEmpty() && exercise.category !in category) return@filter false

                // One affected body part in the selection is enough to keep the exercise.
                if (bodyPart.isNotEmpty() && exercise.affectedBodyParts.none { it in bodyPart }) return@filter false

                if (difficulty.isNotEmpty() && exercise.difficulty !in difficulty) return@filter false

                if (equipment.isNotEmpty()) {
                    // The exercise has no association with any selected equipment.
                    if (criteria.find { it.exerciseId == exercise.exerciseId } == null) {
                        if ("no_equipment_filter" in equipment) {
                            // With "no_equipment_filter" selected, an exercise is kept only if it
                            // has no associations at all; otherwise it is dropped.
                            if (equipmentAssociation.find { it.exerciseId == exercise.exerciseId } != null) return@filter false
                        } else {
                            return@filter false
                        }
                    }
                }

                //when the at-home filter is active, keep only exercises appropriate for home
                appropriateAtHomeOnly.not() || exercise.appropriateAtHome

            }
            .run {
                when {
                    // More matched words come first, and ties go to the shorter name; for "push
                    // up", "Push Up" (2, 7 chars) precedes "Push Up Hold" (2, 12), which precedes
                    // "Pushback" (1).
                    filterWords.isNotEmpty() -> sortedWith(compareBy({ -it.second }, { it.first.exerciseName.length }))
                    else -> this
                }
            }
            .map { it.first }
            .toList()

    }
}
