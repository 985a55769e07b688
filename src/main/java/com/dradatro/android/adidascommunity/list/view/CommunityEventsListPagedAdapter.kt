/*
 * Feeds a list of events into rows built by BaseCommunityEventViewHolder, choosing the row mode
 * from the owner type string. The events list is public and mutable. The adapter never notifies
 * itself, so callers that replace or change the list must notify the RecyclerView.
 */
package com.dradatro.android.adidascommunity.list.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.adidascommunity.databinding.ListItemArEventBinding
import com.dradatro.android.events.domain.entities.events.Event

class CommunityEventsListPagedAdapter(
        val eventsOwnerType: String,
        val onEventClick: (Event) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var events: MutableList<Event> = ArrayList()

    override fun getItemCount() = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BaseCommunityEventViewHolder(
            ListItemArEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            isRunnersUserOwner = eventsOwnerType == "adidas_runners_group",
            isGroupEvents = eventsOwnerType != "user",
            isUserEvents = eventsOwnerType == "user",
            onEventClick = { onEventClick(it) }
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val event = events[position]

        // The cast holds because onCreateViewHolder creates only this holder type.
        with(holder as BaseCommunityEventViewHolder) {
            bindEvent(event)
        }
    }
}
