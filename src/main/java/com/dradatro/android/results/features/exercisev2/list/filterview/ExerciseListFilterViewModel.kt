/*
 * Turns the repository's selected filter set into a view state for the filter row. The state
 * starts as NoFilters. Each emitted set then becomes NoFilters when it is empty, or otherwise
 * SelectedFilters carrying the set plus a freshly loaded equipment list used to name equipment
 * chips.
 */
package com.dradatro.android.results.features.exercisev2.list.filterview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.co.RtDispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ExerciseListFilterViewModel(
    val exerciseListFilterRepo: ExerciseListFilterRepo
): ViewModel() {

    sealed class ViewState {
        object NoFilters : ViewState()
        class SelectedFilters(
            val filtersSet: LinkedHashSet<ExerciseListFilterRepo.Filter>,
            val availableEquipment: List<Equipment>
        ) : ViewState()
    }

    private val exerciseEquipmentUseCase = GetExerciseEquipmentUseCase()
    val viewState = MutableStateFlow<ViewState>(ViewState.NoFilters)

    init {
        // Collection runs in viewModelScope on the io dispatcher for the whole lifetime of the
        // view model.
        viewModelScope.launch(RtDispatchers.io) {
            exerciseListFilterRepo.filters.collect {
                if (it.isEmpty()) {
                    viewState.value = ViewState.NoFilters
                } else {
                    viewState.value = ViewState.SelectedFilters(it, exerciseEquipmentUseCase())
                }
            }
        }
    }
}
