/*
 * Contract for rendering dates, date ranges, times and event locations as display text; every
 * method except location formatting receives a Context.
 */
package com.lorvidex.events.data

import android.content.Context
import com.lorvidex.events.model.EventLocationModel
import java.util.Date

interface EventDataFormatter {
    fun formatDate(date: Date, context: Context): String
    fun formatDateRange2(begin: Date, end: Date, context: Context): String
    fun formatTime(date: Date, context: Context): String
    fun formatLocation(location: EventLocationModel): String
    fun formatShortDate(date: Date, context: Context): String
    fun formatFullDate(date: Date, context: Context): String
}
