/*
 * Loads event groups from the network, sends the results to per-event data stores and keeps a
 * shared list of favourite events in a StateFlow. favoriteEvents starts from models already held
 * by the data store service. Each fetched group reconciles that list, and toggleFavoriteEvent
 * changes it. Both writers copy the current list, edit the copy and assign it back, so collectors
 * receive a new list instead of a mutated one.
 */
package com.lorvidex.events.data

import com.lorvidex.events.mapping.EventMapper
import com.lorvidex.events.model.AppliedDateRangeModel
import com.lorvidex.events.model.AppliedDatesModel
import com.lorvidex.events.model.EventInGroup
import com.lorvidex.events.model.EventInGroupType
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventsGroup
import com.lorvidex.latte.displays.LatteOutcome
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class EventsRepository(
    private val eventsService: Lazy<EventsService>,
    private val eventDataStoreService: EventDataStoreServiceImpl
) {

    private val dataStoreService get() = eventDataStoreService

    val favoriteEvents = MutableStateFlow(eventDataStoreService.getEventModels().filter { it.isFavorite })

    suspend fun getEventsGroup(url: String): EventsGroup {
        val eventsGroupResponse = eventsService.value.getEventsGroup(url)

        val eventModels = eventsGroupResponse.eventList.events.map { EventMapper.mapEvent(it) }
        // Each event's store is sent the fetched model and its full flag as two separate actions.
        eventModels.forEach { eventModel ->
            dataStoreService.getDataStore(eventModel.eventId).run {
                dispatch(EventAction.SetInitialState(eventModel))
                dispatch(EventAction.UpdateIsEventFull(eventModel.eventIsFull))
            }
        }

        val updatedFavoriteEvents = favoriteEvents.value.toMutableList()
        // Reconciles favourites with the response. For example, a list [1, 2] and a response where
        // 2 is not a favourite and 3 is a favourite gives [1, 3]. Events absent from the response,
        // like 1, are kept.
        eventModels.forEach { eventModel ->
            val eventId = eventModel.eventId
            when {
                eventModel.isFavorite -> {
                    val eventIsFavoriteInList =
                        updatedFavoriteEvents.any { it.eventId == eventId }
                    if (!eventIsFavoriteInList) updatedFavoriteEvents.add(eventModel)
                }

                else -> {
                    val eventIsNotFavoriteInList = updatedFavoriteEvents.any { it.eventId == eventId }
                    if (eventIsNotFavoriteInList) updatedFavoriteEvents.removeAll { it.eventId == eventId }
                }
            }
        }
        favoriteEvents.value = updatedFavoriteEvents

        // Items are built from the raw response rather than the mapped models, and a null subtitle
        // becomes an empty string.
        val eventItems: List<EventInGroup.EventInGroupItem> = eventsGroupResponse.eventList.events
            .map {
                EventInGroup.EventInGroupItem(
                    id = it.id,
                    title = it.title,
                    subtitle = it.subtitle ?: "",
                    eventStartDate = it.eventStartDate,
                    eventEndDate = it.eventEndDate,
                    signUpStartDate = it.signUpStartDate,
                    signUpDeadlineDate = it.signUpDeadlineDate,
                    reservationCloseDate = it.reservationCloseDate,
                    raffleDate = it.raffleDate,
                    img = it.links.img?.href,
                    startCountdownDate = it.startCountdownDate,
                    eventIsFull = it.isFull,
                    metadata = it.metadata,
                    type = EventInGroupType.ITEM
                )
            }

        // appliedDates is null when the response has none, and each range is null when its date
        // entry is absent.
        val appliedDates = eventsGroupResponse.appliedDates?.let {
            AppliedDatesModel(
                eventStartDate = it.eventStartDate?.let { AppliedDateRangeModel(it.fromDate, it.toDate) },
                startCountdownDate = it.startCountdownDate?.let { AppliedDateRangeModel(it.fromDate, it.toDate) },
                signUpStartDate = it.signUpStartDate?.let { AppliedDateRangeModel(it.fromDate, it.toDate) },
                signUpDeadlineDate = it.signUpDeadlineDate?.let { AppliedDateRangeModel(it.fromDate, it.toDate) },
                raffleDate = it.raffleDate?.let { AppliedDateRangeModel(it.fromDate, it.toDate) },
                reservationCloseDate = it.reservationCloseDate?.let { AppliedDateRangeModel(it.fromDate, it.toDate) },
                eventEndDate = it.eventEndDate?.let { AppliedDateRangeModel(it.fromDate, it.toDate) }
            )
        }

        return EventsGroup(
            id = eventsGroupResponse.id,
            title = eventsGroupResponse.title,
            events = eventItems,
            appliedDates = appliedDates
        )
    }

    suspend fun toggleFavoriteEvent(eventId: Long) {
        val updatedFavoriteEvents = favoriteEvents.value.toMutableList()
        // Toggles by presence. A listed event is removed. Otherwise it is added only if its
        // store's first outcome is a Success with non-null data; if not, the list stays as it was.
        when (val eventInList = updatedFavoriteEvents.firstOrNull { it.eventId == eventId }) {
            null -> {
                // first() suspends until the store emits, and it reads only that one outcome.
                val latteOutcome = dataStoreService.getDataStore(eventId).outcomes.first()
                if (latteOutcome is LatteOutcome.Success) {
                    latteOutcome.data?.let { updatedFavoriteEvents.add(it) }
                }
            }

            else -> {
                updatedFavoriteEvents.remove(eventInList)
            }
        }
        // StateFlow skips equal values, so assigning an unchanged list emits nothing.
        favoriteEvents.value = updatedFavoriteEvents
    }
}
