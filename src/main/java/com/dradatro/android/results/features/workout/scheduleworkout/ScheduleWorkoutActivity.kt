package com.dradatro.android.results.features.workout.scheduleworkout

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroup
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.components.RtDialogTimePickerComponent
import com.dradatro.android.ui.components.dialog.components.Time
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Lets the user put the next workout into the calendar: one of the next five days and a time.
 */
class ScheduleWorkoutActivity : AppCompatActivity() {

    val viewModel: ScheduleWorkoutViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_workout)

        val daySelection = ActivityCompat.requireViewById<RtSelectionBoxGroup>(this, R.id.scheduleWorkoutDaySelection)
        val timeText = ActivityCompat.requireViewById<TextView>(this, R.id.scheduleWorkoutTime)
        timeText.setOnClickListener(ScheduleWorkoutClickListener(this, 1))
        ActivityCompat.requireViewById<View>(this, R.id.scheduleWorkoutCta).setOnClickListener(ScheduleWorkoutClickListener(this, 0))

        viewModel.viewStateFlow.filterNotNull().onEach { viewState ->
            daySelection.setOptions(viewState.selectionDaysOptions)
            // The listener goes on the boxes that setOptions built (it reads the group id setOptions sets).
            // The ids are "day_selection_<days after tomorrow>".
            daySelection.setListener { _, selectedIds ->
                viewModel.dayShift = selectedIds.firstOrNull()?.substringAfterLast('_')?.toIntOrNull() ?: 0
            }
            timeText.text = viewState.selectedTime
        }.launchIn(lifecycleScope)

        viewModel.events.onEach { event ->
            when (event) {
                is ScheduleWorkoutViewModel.Event.ShowTimePicker -> showTimePicker(event.hourOfDay, event.minute, timeText)
                // The calendar could not be written directly: the calendar app takes the event instead.
                is ScheduleWorkoutViewModel.Event.InsertEventFallback -> {
                    startActivity(
                        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startTimeMillis)
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endTimeMillis)
                            .putExtra(CalendarContract.Events.TITLE, event.eventName)
                    )
                    finish()
                }
                ScheduleWorkoutViewModel.Event.EventInserted -> finish()
            }
        }.launchIn(lifecycleScope)
    }

    private fun showTimePicker(hourOfDay: Int, minute: Int, timeText: TextView) {
        val timePicker = RtDialogTimePickerComponent(this).apply { time = Time(hourOfDay, minute) }
        RtDialog(this).apply {
            addComponent(timePicker)
            setPositiveButton(textRes = android.R.string.ok) {
                viewModel.selectedDateTime = viewModel.selectedDateTime
                    .withHour(timePicker.time.hour)
                    .withMinute(timePicker.time.minute)
                timeText.text = viewModel.timeFormatter.format(viewModel.selectedDateTime)
            }
            setNegativeButton(textRes = android.R.string.cancel)
        }.show()
    }
}
