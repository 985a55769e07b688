/*
 * Binds one event to a list row: icon, title, a details line of date, time, distance and place, a
 * spots status, and the virtual and change-maker markers. The constructor flags are set by the
 * adapter from the owner type and pick the row mode. User events get a short date-and-time line
 * and no spots status. Other events show a status derived from the event group, its restrictions
 * and the member limit. bindEvent runs on every bind of a recycled row, so each path sets every
 * view's text and visibility explicitly, and bindIcon restyles only the icon beside the status
 * text.
 */
package com.dradatro.android.adidascommunity.list.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.adidascommunity.databinding.ListItemArEventBinding
import com.dradatro.android.adidascommunity.detail.interactor.getEventIconRes
import com.dradatro.android.events.domain.entities.events.DistanceEvent
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import java.util.Formatter
import java.util.TimeZone

class BaseCommunityEventViewHolder(
        val binding: ListItemArEventBinding,
        isRunnersUserOwner: Boolean,
        isGroupEvents: Boolean,
        isUserEvents: Boolean,
        onEventClick: (Event) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    val isGroupEvents: Boolean
    val isUserEvents: Boolean
    val onEventClick: (Event) -> Unit

    init {
        this.isGroupEvents = isGroupEvents
        this.isUserEvents = isUserEvents
        this.onEventClick = onEventClick
    }

    fun bindEvent(event: Event) {
        // Set on each bind so a recycled row opens the event it currently shows, not an earlier
        // one.
        this.itemView.setOnClickListener { onEventClick(event) }

        with(binding) {
            icon.setImageResource(event.getEventIconRes())
            eventName.text = event.title


            // Only distance events with a positive distance get this segment: a bullet followed by
            // the formatted distance with two fraction digits. Otherwise the format argument is an
            // empty string.
            val distanceString = if (event is DistanceEvent && event.distance > 0) {
                " • ${DistanceFormatter.formatDistanceWithUnit(event.distance, FractionDigits.TWO, itemView.context)}"
            } else
                ""

            // Date with abbreviated weekday and month plus the year, but no time of day.
            val startTimeFormatted = DateUtils.formatDateTime(itemView.context, event.startTime,
                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR)
            // Only the start-to-end times; used by the non-user branch.
            val fromDateFormatted = DateUtils.formatDateRange(itemView.context, event.startTime, event.endTime, DateUtils.FORMAT_SHOW_TIME)

            eventDetails.text = if (isUserEvents) {
                // Same time range as fromDateFormatted, but built with a fresh Formatter and the
                // device's default time zone id passed explicitly.
                val endDateFormatted = DateUtils.formatDateRange(itemView.context, Formatter(),
                        event.startTime, event.endTime,
                        DateUtils.FORMAT_SHOW_TIME,
                        TimeZone.getDefault().id)

                itemView.context.getString(R.string.ar_event_description_simple, startTimeFormatted, endDateFormatted)
            } else {
                // A location name, if present, goes on its own line; without one the last argument
                // is empty.
                itemView.context.getString(R.string.ar_event_description, startTimeFormatted, fromDateFormatted, distanceString, event.location?.name?.let { "\n$it" } ?: "")
            }

            // User events never show the spots status, and both views are hidden so a recycled
            // group row does not keep its old status.
            if (isUserEvents) {
                eventOpenSpots.visibility = View.GONE
                eventOpenSpotsIcon.visibility = View.GONE
            } else {
                val eventGroup = event.eventGroup
                if (eventGroup != null) {
                    // A limit of zero or below counts as no limit. For example, a limit of 20 with
                    // 12 members and 5 external members gives 3 spots; no limit gives 500, which
                    // never falls in the 0..9 range below.
                    val maxMembers = event.restrictions?.maxMembersCount?.takeIf { it > 0 }

                    // Without a member limit the event counts as having plenty of spots
                    val availableSpots = maxMembers?.let { it - (eventGroup.memberCount + eventGroup.externalMemberCount).toInt() } ?: 500

                    // Looked up again through event.eventGroup, which is the same group as
                    // eventGroup; a missing restriction set means joining is still open.
                    val timeOver = event.eventGroup?.restrictions?.contains(EventGroup.Restriction.JOIN_TIME_OVER) ?: false
                    // Compared with the current wall-clock time, so the same row can show a
                    // different status when it is rebound later.
                    val endTimeHappened = (event.endTime < System.currentTimeMillis())

                    with(eventOpenSpots) {
                        visibility = View.VISIBLE
                        eventOpenSpotsIcon.visibility = View.VISIBLE

                        // Branch order sets the priority: an ended event shows "ended" even if the
                        // user joined or few spots remain, and a joined event shows "joined"
                        // before any spot count.
                        if (endTimeHappened) {
                            text = itemView.context.getText(R.string.ar_events_list_event_ended)
                            // Disabled only for ended events; the other visible branches re-enable
                            // it because the view may be reused.
                            isEnabled = false
                            setTextColor(ThemeUtil.getColor(android.R.attr.textColorTertiary, context))
                            bindIcon(
                                    itemView.context,
                                    R.drawable.bullet_point,
                                    itemView.context.resources.getDimensionPixelSize(R.dimen.adidas_size100),
                                    ThemeUtil.getColor(android.R.attr.textColorTertiary, itemView.context)
                            )
                        } else if (isGroupEvents && eventGroup.isParticipating) {
                            val color = ThemeUtil.getColor(R.attr.multipurposePrimary2, binding.root.context)

                            text = itemView.context.getText(R.string.ar_events_list_event_joined)
                            isEnabled = true

                            setTextColor(color)
                            bindIcon(
                                    itemView.context,
                                    R.drawable.checkmark_16,
                                    itemView.context.resources.getDimensionPixelSize(R.dimen.adidas_size150),
                                    color
                            )
                        } else if (!timeOver && availableSpots in 0..9) {
                            // Reached only while joining is open and 0 to 9 spots remain. Zero
                            // spots uses the tertiary text colour, and 1 to 9 use the
                            // multipurposePrimary5 attribute.
                            val color = ThemeUtil.getColor(
                                    if (availableSpots == 0) android.R.attr.textColorTertiary else R.attr.multipurposePrimary5,
                                    binding.root.context
                            )

                            // availableSpots both picks the plural form and fills in the number;
                            // for example, 3 selects the plural string for 3 and shows 3.
                            text = itemView.context.resources.getQuantityString(R.plurals.ar_events_list_event_spots_left, availableSpots, availableSpots)
                            isEnabled = true

                            setTextColor(color)
                            bindIcon(
                                    itemView.context,
                                    R.drawable.bullet_point,
                                    itemView.context.resources.getDimensionPixelSize(R.dimen.adidas_size100),
                                    color
                            )
                        } else {
                            // Covers more than 9 spots, no limit, a negative count, or joining
                            // time being over.
                            eventOpenSpots.visibility = View.GONE
                            eventOpenSpotsIcon.visibility = View.GONE
                        }
                    }
                } else {
                    // Without an event group there is no status to show.
                    eventOpenSpots.visibility = View.GONE
                    eventOpenSpotsIcon.visibility = View.GONE
                }
            }


            // Both markers are set on every bind, so recycled rows never keep stale visibility.
            virtualEventIcon.visibility = if (event.isVirtual) View.VISIBLE else View.GONE
            virtualEventText.visibility = if (event.isVirtual) View.VISIBLE else View.GONE

            changeMakeIcon.visibility = if (event.isChangeMaker) View.VISIBLE else View.GONE
            changeMakeText.visibility = if (event.isChangeMaker) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the status icon's image, square pixel size and tint. The ended and spots branches use
     * bullet_point at size100; the joined branch uses checkmark_16 at size150.
     */
    fun bindIcon(context: Context, @DrawableRes drawableId: Int, sizePx: Int, @ColorInt iconTint: Int) {
        with(binding.eventOpenSpotsIcon) {
            setImageDrawable(ContextCompat.getDrawable(context, drawableId))
            // Assigning layoutParams back, rather than only mutating them, makes the view apply
            // the new size.
            layoutParams = layoutParams.apply { width = sizePx; height = sizePx }
            // A single empty state set matches every state, so the tint applies whatever state the
            // icon is in.
            imageTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(iconTint))

        }
    }
}
