/*
 * Holds the workout summary state for its view. This is a StateFlow of ViewState, null until
 * something sets it, and a SharedFlow of toggle events. Rows pair an exercise name with a value
 * made by formatValue. createRows builds the rows past the first six. Only read-only views of the
 * flows are public, while the mutable flows stay internal.
 */
package com.dradatro.android.activitydetails.modules.summary.view

import android.content.Context
import androidx.lifecycle.ViewModel
import com.dradatro.android.activitydetails.modules.summary.usecase.GetWorkoutSummaryStringsUseCase
import com.dradatro.android.activitydetails.usecase.GetGroupedWorkoutRoundsUseCase
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.workoutmetadata.RtWorkoutMetaData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ActivityDetailWorkoutSummaryViewModel(
    context: Context,
    internal val groupedRoundsUseCase: GetGroupedWorkoutRoundsUseCase,
) : ViewModel() {

    sealed class ViewState {
        class SingleExercise(val rows: List<WorkoutSummaryRow>) : ViewState()
        class Workout(val rows: List<WorkoutSummaryRow>) : ViewState()
    }

    sealed class Event {
        class ToggleEvent(
            val rows: List<WorkoutSummaryRow>,
            val action: ToggleAction,
            val visibleCount: Int,
            val selectedIndex: Int,
        ) : Event()
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * LinkedHashMap keeps the insertion order that createRows relies on.
     */
    internal lateinit var exerciseData: LinkedHashMap<String, GetGroupedWorkoutRoundsUseCase.ExerciseCumulativeData>

    internal var isLoading = false
    internal var isExpanded: Boolean = false

    /**
     * Built from the given context, which it reduces to the application context, so the ViewModel
     * keeps no reference to the context itself.
     */
    internal val stringsUseCase = GetWorkoutSummaryStringsUseCase(context)

    internal val mutableState: MutableStateFlow<ViewState?> = MutableStateFlow(null)
    val state: StateFlow<ViewState?> = mutableState.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are dropped. The one extra buffer slot
     * lets tryEmit succeed while a collector is still busy with an earlier event.
     */
    internal val mutableEvents = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> = mutableEvents.asSharedFlow()

    // Time-based exercises show their duration, all others their repetitions
    fun formatValue(data: GetGroupedWorkoutRoundsUseCase.ExerciseCumulativeData): String {
        return if (data.hasDuration) {
            // The total duration is converted to milliseconds for the formatter.
            DurationFormatter.formatDuration(data.totalDuration.toMillis())
        } else {
            stringsUseCase.appContext.getString(R.string.activity_details_workout_summary_repetitions_format, data.totalRepetitions)
        }
    }

    /**
     * The rows past the six shown before the toggle: pause entries are removed before the first six
     * are skipped, and rows keep the map's insertion order. For example, eight entries with one
     * "pause" give seven exercises, and only the seventh becomes a row.
     */
    fun createRows(activityRounds: LinkedHashMap<String, GetGroupedWorkoutRoundsUseCase.ExerciseCumulativeData>): List<WorkoutSummaryRow> {
        return activityRounds
            .filterNot { it.key == "pause" }
            .map { WorkoutSummaryRow(RtWorkoutMetaData.getExerciseName(it.key), formatValue(it.value)) }
            .drop(6)
    }

}
