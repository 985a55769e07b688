/*
 * Reads the device calendar provider to pick a calendar id, and writes events and reminders into
 * it through the application's ContentResolver. The two queries differ only in their selection,
 * and both take the lowest matching _ID. The class-level annotation silences the
 * missing-permission lint check, so callers need calendar permissions before calling.
 */
package com.dradatro.android.results.features.workout.scheduleworkout

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract

import com.dradatro.android.results.ResultsApplication

@SuppressLint("MissingPermission")
internal class CalendarRepo {

    private val contentResolver: ContentResolver = ResultsApplication.get().contentResolver
    /**
     * Only _ID is requested, so each cursor row holds that single column.
     */
    private val projection: Array<String> = arrayOf(CalendarContract.Calendars._ID)

    fun queryPrimaryCalendar(): Long? {
        // Requires a calendar that is both visible and primary. Sorting by _ID ascending makes the
        // first row deterministic when several calendars match.
        val cursor = contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            CalendarContract.Calendars.VISIBLE + " = 1" + " AND " +
                    CalendarContract.Calendars.IS_PRIMARY + "= 1",
            null,
            CalendarContract.Calendars._ID + " ASC"
        )
        // A null cursor gives null. use closes the cursor on the early return as well.
        cursor?.use {
            if (it.moveToFirst()) {
                // The id is read as a string and parsed to Long.
                return it.getString(it.getColumnIndex(CalendarContract.Calendars._ID)).toLong()
            }
        }
        return null
    }

    fun querySecondaryCalendar(): Long? {
        val cursor = contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            CalendarContract.Calendars.VISIBLE + " = 1",
            null,
            CalendarContract.Calendars._ID + " ASC"
        )
        cursor?.use {
            if (it.moveToFirst()) {
                return it.getString(it.getColumnIndex(CalendarContract.Calendars._ID)).toLong()
            }
        }

        return null
    }

    /**
     * Returns the new event's URI, whose last path segment is its id, or null when the insert
     * fails.
     */
    fun insertCalendarEvent(contentValues: ContentValues): Uri? =
        contentResolver.insert(CalendarContract.Events.CONTENT_URI, contentValues)

    /**
     * The insert result is discarded, so a failed reminder insert is not reported.
     */
    fun insertCalendarEventReminder(contentValues: ContentValues) {
        contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, contentValues)
    }
}
