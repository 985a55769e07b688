/*
 * Builds an insert-event Intent aimed at the calendar events URI, with extras prefilled from the
 * model's title, optional begin and end times, description and location, always marked busy.
 */
package com.lorvidex.events.extensions

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import com.lorvidex.events.model.EventCalendarModel

/** Extension function to convert [EventCalendarModel] to [Intent] */
internal fun EventCalendarModel.toCalendarIntent(): Intent {
    return Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtras(
            Bundle().also {
                it.putString(CalendarContract.Events.TITLE, title)
                // A begin or end time is put only when non-null, so a missing time leaves that
                // extra out instead of writing a default.
                beginTime?.let { start ->
                    it.putLong(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
                }
                endTime?.let { end ->
                    it.putLong(CalendarContract.EXTRA_EVENT_END_TIME, end)
                }
                it.putString(CalendarContract.Events.DESCRIPTION, description)
                it.putString(CalendarContract.Events.EVENT_LOCATION, location)
                // Availability comes from no model field and is always busy.
                it.putInt(
                    CalendarContract.Events.AVAILABILITY,
                    CalendarContract.Events.AVAILABILITY_BUSY
                )
            }
        )
}
