/*
 * Builds the state of an exercise list screen from a stream of exercises and the user's filter
 * choices, and turns list taps into one-off navigation actions. One coroutine turns each filter
 * set from the filter repo into an ExerciseFilter and pushes it into filterState. A second
 * coroutine combines the exercise stream with the debounced filter, applies it, and emits either a
 * list state or an empty state. The click handlers change the current exercise and selection, then
 * emit a new state or an action. Fields such as exercises, currentExercise and isLoading are
 * shared by the ioDispatcher coroutines and the handler coroutines.
 */
package com.dradatro.android.results.features.exercisev2.list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.features.equipment.ExerciseWithEquipmentRepo
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.list.ViewAction.FinishMultiSelection
import com.dradatro.android.results.features.exercisev2.list.ViewAction.OpenExercise
import com.dradatro.android.results.features.exercisev2.list.ViewAction.ShowFilter
import com.dradatro.android.results.features.exercisev2.list.ViewState.EmptyListState
import com.dradatro.android.results.features.exercisev2.list.ViewState.ExerciseListState
import com.dradatro.android.results.features.exercisev2.list.filterview.ExerciseListFilterRepo
import com.dradatro.android.results.features.exercisev2.list.filterview.ExerciseListFilterRepo.Filter.AppropriateAtHomeOnlyFilter
import com.dradatro.android.results.features.exercisev2.list.filterview.ExerciseListFilterRepo.Filter.BodyPartFilter
import com.dradatro.android.results.features.exercisev2.list.filterview.ExerciseListFilterRepo.Filter.CategoryFilter
import com.dradatro.android.results.features.exercisev2.list.filterview.ExerciseListFilterRepo.Filter.DifficultyFilter
import com.dradatro.android.results.features.exercisev2.list.filterview.ExerciseListFilterRepo.Filter.EquipmentFilter
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ExerciseListViewModel(
    private val exerciseWithEquipmentRepo: ExerciseWithEquipmentRepo,
    private val multiSelectEnabled: Boolean,
    private val ioDispatcher: CoroutineDispatcher,
    internal val exerciseListFilterRepo: ExerciseListFilterRepo
) : ViewModel() {

    /**
     * Set to true when an exercise is selected. The next list state emitted by the combine
     * collector carries it, and then the collector clears it.
     */
    internal var isLoading: Boolean = false
    private var currentExercise: Exercise? = null
    /**
     * filterString survives every update from the filter repo. The other criteria are replaced as
     * a whole on each update.
     */
    internal var currentFilter = ExerciseFilter(filterString = "")

    internal val filterState = MutableStateFlow(currentFilter)
    private val selectedExercises = mutableListOf<Exercise>()

    private var exercises: List<Exercise> = emptyList()

    /**
     * Starts as null so that nonNullViewState emits nothing until the first real state exists.
     */
    private val viewState = MutableStateFlow<ViewState?>(null)
    val nonNullViewState: Flow<ViewState> = viewState.filterNotNull()
    /**
     * Replay is zero, so an action emitted while nobody collects is lost. The one-slot buffer lets
     * emit return at once while one action is still pending for a slow collector.
     */
    private val mutableViewActions = MutableSharedFlow<ViewAction>(extraBufferCapacity = 1)
    val viewActions: SharedFlow<ViewAction> = mutableViewActions

    init {
        viewModelScope.launch(ioDispatcher) {
            exerciseListFilterRepo.filters.collect { filters ->
                if (filters.isEmpty()) {
                    currentFilter = ExerciseFilter(
                        filterString = currentFilter.filterString
                    )
                    filterState.value = currentFilter
                } else {
                    // Each filter subtype becomes its own list. For example, two CategoryFilters
                    // plus AppropriateAtHomeOnlyFilter give two categories, empty bodyPart,
                    // difficulty and equipment lists, and appropriateAtHome set to true.
                    val categories = filters
                        .filterIsInstance<CategoryFilter>()
                        .map { it.value }
                    val bodyParts = filters
                        .filterIsInstance<BodyPartFilter>()
                        .map { it.value }
                    val difficulties = filters
                        .filterIsInstance<DifficultyFilter>()
                        .map { it.value.difficultyId }
                    val equipment = filters
                        .filterIsInstance<EquipmentFilter>()
                        .map { it.value }
                    val appropriateAtHome = filters
                        .contains(AppropriateAtHomeOnlyFilter)
                    currentFilter = currentFilter.copy(
                        category = categories,
                        bodyPart = bodyParts,
                        difficulty = difficulties,
                        equipment = equipment,
                        appropriateAtHomeOnly = appropriateAtHome
                    )
                    filterState.value = currentFilter
                }
            }
        }
        viewModelScope.launch(ioDispatcher) {
            // Associations are read once, before combining, so every later filtering run reuses
            // this same result.
            val associations = exerciseWithEquipmentRepo.getAssociations()

            // Filtering reruns whenever the exercise stream emits or the filter settles. Because
            // of the 300 ms debounce, filter changes at 0 ms and 200 ms lead to a single run at
            // about 500 ms.
            combine(
                exerciseWithEquipmentRepo.getExercises(),
                filterState.debounce(300),
            ) { exercises: List<Exercise>, filter: ExerciseFilter ->
                filter.apply(
                    exercises, associations
                )
            }.collect {
                exercises = it
                // The current exercise is taken from the first non-empty result and kept after
                // that. It may therefore be missing from a later filtered list.
                if (currentExercise == null) {
                    currentExercise = it.firstOrNull()
                }
                if (exercises.isNotEmpty()) {
                    viewState.emit(
                        ExerciseListState(
                            exercises,
                            currentExercise ?: exercises.firstOrNull(),
                            selectedExercises,
                            isLoading,
                            currentFilter.criteriaCount()
                        )
                    )
                    // Clearing the flag after the emit means only one state shows the loading flag
                    // set by a selection.
                    isLoading = false
                } else {
                    // exercises has already been set to the empty list, so a selection made now
                    // would emit a list state with no items.
                    viewState.emit(EmptyListState)
                }
            }
        }
    }

    fun onAddExercisesClicked() {
        viewModelScope.launch {
            // The snapshot keeps the emitted ids fixed even if selections are toggled while the
            // action is still pending.
            val selectedExercisesCopy = selectedExercises.toList()
            val selectedExercisesIds = selectedExercisesCopy.map { it.exerciseId }

            mutableViewActions.emit(
                FinishMultiSelection(selectedExercisesIds)
            )
        }
    }

    fun onExerciseSelected(exercise: Exercise) {
        viewModelScope.launch {
            // The state emitted below passes false. The true value only reaches the next state
            // built by the combine collector.
            isLoading = true
            currentExercise = exercise
            if (multiSelectEnabled) {
                // Multi-selection toggles the exercise, up to 20 selected at once
                if (selectedExercises.contains(exercise)) {
                    selectedExercises.remove(exercise)
                } else if (selectedExercises.size < 20) {
                    selectedExercises.add(exercise)
                }
            } else {
                // In single-select mode the tap opens the exercise, and a state with it as current
                // is still emitted afterwards.
                mutableViewActions.emit(OpenExercise(exercise))
            }
            viewState.emit(
                ExerciseListState(
                    exercises,
                    exercise,
                    selectedExercises,
                    false,
                    currentFilter.criteriaCount()
                )
            )
        }
    }

    fun onShowFilterClicked(context: Context) {
        viewModelScope.launch {
            // The list is copied into a mutable list so that a synthetic entry can be put first.
            val equipments = exerciseWithEquipmentRepo.getAllEquipment().toMutableList()
            val noEquipmentEquipmentName = context.getString(R.string.equipment_filter_section_no_equipment)
            // The "no equipment" choice always comes first. It has a fixed id and a name taken
            // from the string resources.
            equipments.add(
                0,
                Equipment(
                    "no_equipment_filter",
                    noEquipmentEquipmentName,
                    ""
                )
            )
            // The current filter goes with the action so the filter view can start from the active
            // criteria.
            mutableViewActions.emit(
                ShowFilter(
                    currentFilter,
                    equipments
                )
            )
        }
    }
}
