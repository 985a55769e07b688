/*
 * Holds the exercise rows of an edited workout. It rebuilds them from a list of exercise items and
 * lets the Groupie section diff the new rows against its current children.
 */
package com.dradatro.android.results.features.editworkout.list

import com.dradatro.android.results.features.workoutcreator.data.ExerciseItem
import com.xwray.groupie.Section

class EditWorkoutExerciseSection(
    private val eventListener: EditWorkoutExerciseItem.EditExerciseItemEventListener
) : Section() {
    /**
     * Starts from an empty list, so the section begins with no rows.
     */
    init {
        updateExercises(
            amountOfExercises = 0,
            exercises = emptyList()
        )
    }

    fun updateExercises(
        amountOfExercises: Int,
        exercises: List<ExerciseItem>
    ) {
        // Every item gets amountOfExercises as its exerciseDuration, so with amountOfExercises 3
        // and two exercises, both rows show 3. The same listener is passed to every row.
        val itemsList = exercises.map { exerciseItem ->
            EditWorkoutExerciseItem(
                uuid = exerciseItem.id,
                title = exerciseItem.exercise.exerciseName,
                exercise = exerciseItem.exercise,
                exerciseDuration = amountOfExercises,
                onItemClickListener = eventListener
            )
        }
        // update diffs by uuid through isSameAs, so rows whose ids persist are matched as moves or
        // changes rather than as removals and insertions.
        update(itemsList)
    }
}
