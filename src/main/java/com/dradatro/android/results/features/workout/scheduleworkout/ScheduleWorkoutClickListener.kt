/*
 * Handles taps on the schedule-workout screen, with the behaviour picked by the clickId given at
 * construction: 0 writes a calendar event, and any other value asks for a time picker. Both paths
 * read the date, time, day shift and event name held by the activity's view model. They report
 * back only by emitting Events on its events flow, from coroutines launched in viewModelScope on
 * its backgroundDispatcher.
 */
package com.dradatro.android.results.features.workout.scheduleworkout

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.util.time.localDateTimeToEpochMillis
import kotlinx.coroutines.launch

class ScheduleWorkoutClickListener(private val activity: ScheduleWorkoutActivity, private val clickId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickId) {
            // Schedule the workout as a calendar event
            0 -> {
                // Both the write and the read calendar permission must be granted. If either is
                // missing, the else branch requests both together and this click inserts nothing.
                val writeCalendarPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                val readCalendarPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)

                if (writeCalendarPermission == PERMISSION_GRANTED && readCalendarPermission == PERMISSION_GRANTED) {
                    // Running in viewModelScope means the insert and the emits are cancelled if
                    // the view model is cleared. They run on the view model's backgroundDispatcher
                    // rather than on the thread that delivered the click.
                    activity.viewModel.viewModelScope.launch(activity.viewModel.backgroundDispatcher) {
                        // Adds dayShift days to a copy of the stored time. For example, tomorrow at
                        // 14:00 with dayShift 2 becomes 14:00 three days from now.
                        val eventDateTime = activity.viewModel.selectedDateTime.plusDays(activity.viewModel.dayShift.toLong())
                        val startMillis = eventDateTime.localDateTimeToEpochMillis()
                        // The event always lasts 30 minutes from its start, so 14:00 gives 14:00
                        // to 14:30, and the insert asks for a 10-minute reminder.
                        val endMillis = eventDateTime.plusMinutes(30).localDateTimeToEpochMillis()
                        val eventTitle = activity.viewModel.calendarEventName
                        val inserted = activity.viewModel.insertCalendarEventUseCase.invoke(
                            startTime = startMillis,
                            endTime = endMillis,
                            eventName = eventTitle,
                            reminderMinutes = 10
                        )

                        // Only Success is tracked. A status that is neither Success nor Error
                        // emits nothing.
                        if (inserted == InsertCalendarEventUseCase.InsertStatus.Success) {
                            activity.viewModel.events.emit(ScheduleWorkoutViewModel.Event.EventInserted)
                            activity.viewModel.tracker.trackFeatureInteraction("Schedule Workout", "success")
                        } else if (inserted == InsertCalendarEventUseCase.InsertStatus.Error) {
                            // On Error the same start, end and name computed above are handed to
                            // the collector inside InsertEventFallback.
                            activity.viewModel.events.emit(
                                ScheduleWorkoutViewModel.Event.InsertEventFallback(
                                    startTimeMillis = startMillis,
                                    endTimeMillis = endMillis,
                                    eventName = activity.viewModel.calendarEventName
                                )
                            )
                        }
                    }
                } else {
                    // 42 is the permission request code
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), 42
                    )
                }
            }

            else -> {
                // Any clickId other than 0 lands here. The picker is seeded from selectedDateTime,
                // whose minute is 0 after the view model's init, so a 09:47 start shows 09:00.
                activity.viewModel.viewModelScope.launch(activity.viewModel.backgroundDispatcher) {
                    activity.viewModel.events.emit(
                        ScheduleWorkoutViewModel.Event.ShowTimePicker(
                            hourOfDay = activity.viewModel.selectedDateTime.hour,
                            minute = activity.viewModel.selectedDateTime.minute
                        )
                    )
                }
            }
        }
    }
}
