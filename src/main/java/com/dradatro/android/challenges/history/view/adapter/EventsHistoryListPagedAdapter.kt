/*
 * Binds paged Event rows into EventHistoryHolder views and decides for each row whether to show a
 * month headline above it. A headline appears on the first row and on any row whose start time
 * falls in a different year or month than the row before it. Its text is the locale's long month
 * name, followed by the year only when the event is outside the current year. The
 * challengeFormatter is handed to every holder, and its timeUtils supply the calendars and
 * comparisons. Every row except the last gets a divider.
 */
package com.dradatro.android.challenges.history.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.events.ui.pagination.LayoutViewHolder
import com.dradatro.android.events.ui.pagination.PagedListLoadingAdapter
import com.dradatro.android.network.events.domain.Event
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class EventsHistoryListPagedAdapter(val challengeFormatter: ChallengeFormatter) : PagedListLoadingAdapter<Event>(LayoutViewHolder.diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return EventHistoryHolder(parent, challengeFormatter)
    }

    override fun onBindItemViewHolder(rawHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast expects the holder built by onCreateViewHolder. Rows whose item is not an Event
        // skip the whole bind, so those holder views keep whatever was set on them before.
        val holder = rawHolder as EventHistoryHolder
        (getItem(position) as? Event)?.let { event ->
            holder.bind(event)

            @Suppress("JoinDeclarationAndAssignment")
            val date: String?
            val displayDateHeadline = if (position == 0) {
                true
            } else {
                // Two events in the same month of different years fail the year check, so the
                // headline shows. It is hidden only when both the year and the month match.
                val current = getItem(position) as? Event
                // If either neighbour is not an Event, isSameMonth is false and the headline is
                // shown.
                val previous = getItem(position - 1) as? Event
                val timeUtils = challengeFormatter.timeUtils
                // same month means same year and same month of the year
                val isSameMonth = current != null && previous != null &&
                        timeUtils.isSameYear(current.startTime, previous.startTime) &&
                        timeUtils.getMonth(current.startTime) == timeUtils.getMonth(previous.startTime)
                !isSameMonth
            }
            if (displayDateHeadline) {
                val timeUtils = challengeFormatter.timeUtils
                date = StringBuilder().apply {
                    val calendar = timeUtils.getCalendar()
                    calendar.timeInMillis = event.startTime
                    // If the display name is null, the headline is just a space plus the optional
                    // year.
                    append(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) ?: "")
                    append(" ")
                    // In the current year the year stays empty, so the text keeps a trailing space
                    // after the month name.
                    var year = ""
                    // the year is only shown for events outside the current year
                    if (!timeUtils.isSameYear(event.startTime, timeUtils.currentTimeMillis())) {
                        val yearCalendar = GregorianCalendar()
                        // The year comes from a separate calendar, shifted back by the default
                        // zone's current offset. At UTC+1, an event in the first local hour of a
                        // year therefore reports the previous year.
                        yearCalendar.timeInMillis = event.startTime - TimeZone.getDefault().getOffset(System.currentTimeMillis())
                        year = yearCalendar.get(Calendar.YEAR).toString()
                    }
                    append(year)
                }.toString()
            } else date = null

            // The views are looked up on every bind. A missing view is skipped through the safe
            // call.
            holder.itemView.findViewById<TextView>(R.id.challengeHistoryDates)?.text = date
            holder.itemView.findViewById<TextView>(R.id.challengeHistoryDates)?.visibility = if (date != null) View.VISIBLE else View.GONE

            // The divider is hidden only at the last index of the current itemCount.
            val drawDivider = position < (itemCount - 1)
            holder.itemView.findViewById<View>(R.id.dividerView)?.visibility = if (drawDivider) View.VISIBLE else View.GONE
        }
    }
}
