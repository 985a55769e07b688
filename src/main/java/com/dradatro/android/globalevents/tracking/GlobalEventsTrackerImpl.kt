/*
 * Sends global-event analytics off the calling thread. Each method launches a fire-and-forget
 * coroutine in GlobalScope and passes the event to CommonTracker. A raffle join becomes an Adjust
 * event carrying the event id. A screen view becomes an interaction event whose type string is
 * picked by the EventTypeModel ordinal and whose properties leave out null values. Calls return at
 * once and report nothing about whether tracking worked.
 */
package com.dradatro.android.globalevents.tracking

import android.app.Application
import android.content.Context
import com.lorvidex.events.model.EventTypeModel
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GlobalEventsTrackerImpl(
    private val context: Application,
    private val commonTracker: CommonTracker
) : GlobalEventsTracker {

    /**
     * Every launch uses the IO dispatcher, so CommonTracker is never called on the caller's
     * thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun trackJoinRaffleEvent(eventId: String) {
        GlobalScope.launch(dispatcher) {
            val properties = mapOf<String, String>(
                "global_event_id" to eventId
            )
            commonTracker.trackAdjustEvent("Raffle_Join", properties)
        }
    }

    override fun trackScreenView(eventId: Long, eventTypeModel: EventTypeModel, uiSource: String, parentEventId: String?) {
        GlobalScope.launch(dispatcher) {
            // Event types in the declaration order of EventTypeModel
            val eventType: String = when (eventTypeModel.ordinal) {
                0 -> "unknown.event"
                1 -> "raffle.event"
                2 -> "fcfs.event"
                3 -> "open.event"
                4 -> "service.event"
                5 -> "retail_drop.event"
                6 -> "open_with_participation.event"
                7 -> "adidas_runners.event"
                else -> throw NoWhenBranchMatchedException()
            }

            val properties: Map<String, String?> = mapOf<String, String?>(
                "ui_global_event_id" to eventId.toString(),
                "ui_parent_event_id" to parentEventId,
                "ui_source" to uiSource
            )

            // Null values are skipped, so for id 42 with no parent only ui_global_event_id=42 and
            // ui_source are sent.
            val filteredProperties = mutableMapOf<String, String>()

            for ((property, value) in properties) {
                value?.let {
                    filteredProperties[property] = it
                }
            }

            commonTracker.trackInteractionEvent(
                context,
                "view.event",
                eventType,
                filteredProperties
            )
        }
    }
}
