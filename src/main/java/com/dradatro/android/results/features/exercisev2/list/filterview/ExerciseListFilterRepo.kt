/*
 * Keeps the active exercise-list filters as an observable set, where each filter wraps one
 * category, body part, difficulty or equipment value and at-home-only is a single shared object.
 */
package com.dradatro.android.results.features.exercisev2.list.filterview

import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Difficulty
import kotlinx.coroutines.flow.MutableStateFlow

class ExerciseListFilterRepo {
    sealed class Filter {
        class CategoryFilter(val value: Category) : Filter()
        class BodyPartFilter(val value: BodyPart) : Filter()
        class DifficultyFilter(val value: Difficulty) : Filter()
        class EquipmentFilter(val value: String) : Filter()
        object AppropriateAtHomeOnlyFilter : Filter()
    }

    /**
     * LinkedHashSet keeps insertion order, and a whole new set must be assigned because StateFlow
     * emits only when the new value differs by equals.
     */
    val filters = MutableStateFlow(LinkedHashSet<Filter>())
}
