/*
 * Holds shared state for the ObreTro screens: the current training week and status, several lists
 * of day indices, the screen state in viewState and one-off commands in viewEvents. Subclasses
 * supply buildViewState and save. onDaySelectionChanged checks each new selection against the
 * maximum number of workouts. It then either asks the view to undo the tap or stores the selection
 * and rebuilds the state. minMaxNumberOfWorkouts must be assigned before a selection change
 * arrives in a success state, or the lateinit access throws.
 */
package com.dradatro.android.results.features.trainingplan.obretro.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.edit.usecases.GetScheduledWorkoutsPerTrainingWeekUseCase
import java.time.LocalDate
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class BaseObreTroViewModel : ViewModel() {
    var trainingWeek: TrainingWeek.Row? = null
    var trainingPlanStatus: TrainingPlanStatus.Row? = null
    val viewState = MutableStateFlow<ViewState>(ViewState.Init)
    val viewEvents = MutableSharedFlow<ViewEvent>()

    var selectedDayIndices: List<Int> = emptyList()
    var disabledDayIndices: List<Int> = emptyList()
    var unselectableDayIndices: List<Int> = emptyList()
    var scheduledDayIndices: List<Int> = emptyList()
        /**
         * The protected setter applies only to scheduledDayIndices; the other lists are publicly
         * writable.
         */
        protected set

    /** min, max **/
    lateinit var minMaxNumberOfWorkouts: IntRange

    /** actually selected (by the user) dates **/
    fun getSelectedDates(): List<LocalDate> {
        val now = LocalDate.now()
        // Indices are day offsets from today, so index 2 maps to the day after tomorrow; the dates
        // are recomputed on each call.
        return selectedDayIndices.map { now.plusDays(it.toLong()) }
    }

    sealed class ViewEvent {
        object Finish : ViewEvent()
        data class FinishAndStartOverview(val week: Int) : ViewEvent()
        data class UnselectDay(val index: Int) : ViewEvent()
    }

    sealed class ViewState {
        object Init : ViewState()
        object Error : ViewState()
        data class EditSuccess(
            val trainingWeekNumber: Int,
            val weekStartDate: LocalDate,
            val selectedIndices: List<Int>,
            val disabledDayIndicies: List<Int>,
            val minNumberOfWorkouts: Int,
            val maxNumberOfWorkouts: Int,
            val ctaEnabled: Boolean
        ) : ViewState()

        data class SetupSuccess(
            val trainingWeekNumber: Int,
            val cardioGoalAvailable: Boolean,
            val cardioGoalEnabled: Boolean,
            val cardioGoalDuration: Duration,
            val minNumberOfWorkouts: Int,
            val maxNumberOfWorkouts: Int,
            val ctaEnabled: Boolean
        ) : ViewState()
    }

    abstract fun buildViewState(): ViewState
    abstract fun save()

    fun onDaySelectionChanged(index: Int, selectedIndices: ArrayList<Int>) {
        // Ignores taps until a success state exists, so the workout range and buildViewState are
        // not used too early.
        if (viewState.value is ViewState.Error || viewState.value is ViewState.Init) return

        val scheduledWorkouts = GetScheduledWorkoutsPerTrainingWeekUseCase.getScheduledWorkouts(selectedIndices, scheduledDayIndices)
        // Only the upper bound is checked: with a range of 2..4, five scheduled workouts exceed
        // it, while four pass.
        val workoutsAmountExceeded = scheduledWorkouts.size > minMaxNumberOfWorkouts.last
        if (workoutsAmountExceeded) {
            // emit can suspend on a SharedFlow, so it runs in viewModelScope; the old selection
            // and state stay unchanged.
            viewModelScope.launch {
                viewEvents.emit(ViewEvent.UnselectDay(index))
            }
        } else {
            // The selection is stored before buildViewState so the rebuilt state reflects it.
            selectedDayIndices = selectedIndices
            viewState.value = buildViewState()
        }
    }
}
