package com.lorvidex.events.extensions

import com.lorvidex.events.model.EventAllocationModel
import com.lorvidex.events.model.EventLocationModel
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventStateModel
import java.util.Date
import java.util.concurrent.TimeUnit

/** Function for getting [EventAllocationModel] based on [EventModel.selectedAllocationId] */
internal fun EventModel.findSelectedAllocation(): EventAllocationModel? {
    return allocations?.firstOrNull { it.id == selectedAllocationId }
}

/** Function for getting [EventLocationModel] based on [EventModel.selectedLocationId] */
internal fun EventModel.findSelectedLocation(): EventLocationModel? {
    // The location is searched only within the selected allocation; null if either id finds no
    // match.
    return findSelectedAllocation()
        ?.locations
        ?.firstOrNull { it.id == selectedLocationId }
}

/**
 * Function that returns an [String] state label from given [EventModel]
 *
 * @return [String] corresponding to [EventStateModel][com.lorvidex.events.model.EventStateModel]
 * states
 */
internal fun EventModel.getStateLabel(): String {
    // Open and CountDown share labels, and a null state yields an empty string.
    return when (val state = eventStateModel) {
        is EventStateModel.Open -> if (state.participating) "participating" else "open"
        is EventStateModel.CountDown -> if (state.participating) "participating" else "open"
        EventStateModel.Draw -> "inDraw"
        is EventStateModel.Won -> "winner"
        EventStateModel.Lost -> "lost"
        EventStateModel.Closed -> "closed"
        is EventStateModel.WaitingList -> if (state.participating) "onWaitlist" else "allSlotsTaken"
        is EventStateModel.Published -> "published"
        null -> ""
    }
}

/** Function that tells if the event is currently open for registration */
internal fun EventModel.isRegistrationOpen(now: Date): Boolean {
    // A deadline equal to now still counts as open; a missing deadline means closed.
    return eventStateModel is EventStateModel.Open &&
        (signUpDeadlineDate?.let { it >= now } ?: false)
}

/** Function that tells user has won an event and event starts within next day */
internal fun EventModel.isWonWithinDay(now: Date): Boolean {
    val eventStartTime = eventStartDate
    // A null start gives a negative diff, but the null check below rejects it anyway.
    val diff = (eventStartTime?.time ?: 0) - now.time
    // True only when the start is from now up to 24 hours ahead: 23 hours away passes, 25 hours
    // fails.
    return eventStateModel is EventStateModel.Won &&
        (eventStartTime?.let { now <= it } ?: false) &&
        diff <= TimeUnit.DAYS.toMillis(1)
}
