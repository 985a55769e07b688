/*
 * Holds the state of the schedule-workout screen: the chosen date and time, five day options
 * starting tomorrow, and the calendar event settings that ScheduleWorkoutClickListener reads.
 * Construction builds the day options, moves selectedDateTime to tomorrow with its minute cleared,
 * then publishes a ViewState with the option group and the formatted time. One-off outcomes such
 * as an inserted event, an insert fallback or a time-picker request go out through the events
 * shared flow, which the click listener emits to.
 */
package com.dradatro.android.results.features.workout.scheduleworkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroupData
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class ScheduleWorkoutViewModel : ViewModel() {

    /**
     * This is a 24-hour pattern with two-digit fields, so 9:05 in the evening shows as 21:05.
     */
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * Starts at construction time. Init moves it to tomorrow, and the listener adds dayShift on
     * top when it builds the event.
     */
    var selectedDateTime: LocalDateTime = LocalDateTime.now()

    var dayShift = 0

    val insertCalendarEventUseCase = InsertCalendarEventUseCase()

    /**
     * Read from the application resources once, at construction.
     */
    val calendarEventName: String = ResultsApplication.getInstance().getString(R.string.schedule_next_workout_calendar_event_name)

    val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io

    val tracker: AdjustTracker = AdjustTracker.getInstance()

    sealed class Event {

        // Emitted when the calendar insert returns Error; both times are epoch milliseconds.
        class InsertEventFallback(
            val startTimeMillis: Long,
            val endTimeMillis: Long,
            val eventName: String
        ) : Event()

        class ShowTimePicker(val hourOfDay: Int, val minute: Int) : Event()

        object EventInserted : Event()
    }

    private val daySelections = ArrayList<RtSelectionBoxData>()

    /**
     * Matches the id of the first option built in init, so tomorrow is the initial selection.
     */
    private var selectedDaySelectionId: String = "day_selection_0"

    /**
     * Null until the coroutine launched in init sets the first ViewState, so collectors must allow
     * for null.
     */
    val viewStateFlow = MutableStateFlow<ViewState?>(null)

    /**
     * There is no replay, so an event emitted while nothing collects is lost. The one extra buffer
     * slot lets a single event wait for a busy collector without suspending the emitter.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    /**
     * Runs after the property initializers above it, so daySelections, selectedDateTime and
     * viewStateFlow already exist here.
     */
    init {
        val application = ResultsApplication.getInstance()

        // Five upcoming days, starting tomorrow
        val daySelectionsRaw = ArrayList<DaysSelectionProvider.DaySelection>()
        var date = LocalDate.now().plusDays(1)
        for (i in 0 until 5) {
            // Names come from the default locale, e.g. "Mar" and "Tuesday" in English, and the
            // subtitle joins month and day as "Mar 5".
            val monthName = date.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            val dayOfMonth = date.dayOfMonth
            val dayOfWeek = date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
            daySelectionsRaw.add(DaysSelectionProvider.DaySelection(dayOfWeek, "$monthName $dayOfMonth"))
            date = date.plusDays(1)
        }

        daySelectionsRaw.forEachIndexed { index, daySelection ->
            daySelections.add(
                RtSelectionBoxData(
                    id = "day_selection_$index",
                    title = if (index == 0) {
                        application.getString(R.string.schedule_next_workout_tomorrow_selection_box_label)
                    } else {
                        daySelection.dayOfWeek
                    },
                    subtitle = daySelection.dayMonth
                )
            )
        }

        selectedDateTime = selectedDateTime.plusDays(1)
        // Subtracts the current minute value, so 14:37 today becomes 14:00 tomorrow; seconds stay
        // as they were.
        selectedDateTime = selectedDateTime.minusMinutes(selectedDateTime.minute.toLong())

        viewModelScope.launch {
            viewStateFlow.value = ViewState(buildDaySelectionGroup(), timeFormatter.format(selectedDateTime))
        }
    }

    /**
     * Allows a single choice with no empty selection, built from the daySelections list with
     * selectedDaySelectionId preselected.
     */
    fun buildDaySelectionGroup() = RtSelectionBoxGroupData(
        id = R.id.scheduleWorkoutDaySelection,
        options = daySelections,
        initialSelected = listOf(selectedDaySelectionId),
        multiSelectionEnabled = false,
        allowEmptySelection = false
    )

    data class ViewState(val selectionDaysOptions: RtSelectionBoxGroupData, val selectedTime: String)
}
