/*
 * Builds the exercise detail list as one Groupie section: a header for the exercise, a summary of
 * the total amount, then one quantity row for each variation, in list order. The repetitions flag
 * chooses repetition or duration wording in the summary and in the rows, and the fragment receives
 * row clicks.
 */
package com.dradatro.android.results.features.exercisev2.detail.list

import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailFragment
import com.dradatro.android.results.features.exercisev2.detail.ExerciseVariation
import com.xwray.groupie.Section

class ExerciseDetailGroup(exercise: Exercise, repetitions: Boolean, totalAmount: Int, exerciseVariations: List<ExerciseVariation>, fragment: ExerciseDetailFragment) : Section() {

    init {
        add(ExerciseDetailHeaderItem(exercise))
        add(ExerciseDetailSummaryItem(repetitions, totalAmount))
        exerciseVariations.forEach {
            add(ExerciseDetailQuantityItem(it, repetitions, fragment))
        }
    }
}
