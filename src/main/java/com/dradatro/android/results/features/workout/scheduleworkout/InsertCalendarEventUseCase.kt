/*
 * Creates a calendar event with an optional alert reminder, running the provider work on the
 * injected dispatcher (IO by default). It picks a calendar id from CalendarRepo, inserts the
 * event, and parses the new id from the returned URI. A reminder tied to that id is inserted only
 * after this, and only if a reminder time is given.
 */
package com.dradatro.android.results.features.workout.scheduleworkout

import android.provider.CalendarContract
import android.content.ContentValues

import com.dradatro.android.results.co.RtDispatchers

import java.util.Calendar

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class InsertCalendarEventUseCase(
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io,
) {
    private val calendarRepo: CalendarRepo = CalendarRepo()

    suspend operator fun invoke(
        startTime: Long,
        endTime: Long,
        eventName: String,
        reminderMinutes: Int,
    ): InsertStatus {
        // Runs the blocking ContentResolver queries and inserts off the caller's thread.
        return withContext(dispatcher) {
            // Falls back to any visible calendar when there is no primary one
            val calendarId: Long = calendarRepo.queryPrimaryCalendar() ?: calendarRepo.querySecondaryCalendar() ?: return@withContext InsertStatus.Error

            val contentValues = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, startTime)
                put(CalendarContract.Events.DTEND, endTime)
                put(CalendarContract.Events.TITLE, eventName)
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                // The event time zone is the device default at call time. Start and end are stored
                // exactly as passed.
                put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().timeZone.id)
            }

            val uri = calendarRepo.insertCalendarEvent(contentValues)

            // A null URI or a missing last segment leaves eventID null, which makes the result
            // Error. toLong throws if the segment is not numeric.
            val eventID = uri?.lastPathSegment?.toLong()

            eventID?.let {
                // A zero or negative value still creates the event and returns Success, just
                // without a reminder. With 15, an alert is set for 15 minutes before the start.
                if (reminderMinutes > 0) {
                    val values = ContentValues()
                    values.put(CalendarContract.Reminders.MINUTES, reminderMinutes)
                    values.put(CalendarContract.Reminders.EVENT_ID, eventID)
                    values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                    calendarRepo.insertCalendarEventReminder(values)
                }
            } ?: return@withContext InsertStatus.Error

            // Returned whether or not the reminder insert worked.
            return@withContext InsertStatus.Success
        }
    }

    sealed class InsertStatus {
        object Error : InsertStatus()
        object Success : InsertStatus()
    }
}
