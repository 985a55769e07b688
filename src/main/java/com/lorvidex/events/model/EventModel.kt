/*
 * Holds one event as an immutable value: an id plus optional schedule dates, images, type, state,
 * the user's reservation and allocations, links, a geofence and free-form metadata. Only eventId
 * has no default, so a model can be built from partial data and extended through copy.
 */
package com.lorvidex.events.model

import com.lorvidex.events.model.gateway.EventCategory
import com.lorvidex.events.model.location.GeofenceAreaModel
import java.util.Date

/**
 * Empty values differ by field: lists and maps default to empty, while allocations, eventIsFull
 * and every date default to null. Null can therefore stand apart from an empty value, and both
 * entry fees start at 0.
 */
data class EventModel(
    val eventId: Long,
    val name: String = "",
    val description: String? = null,
    val eventStartDate: Date? = null,
    val eventEndDate: Date? = null,
    val startCountdownDate: Date? = null,
    val drawDate: Date? = null,
    val signUpStartDate: Date? = null,
    val signUpDeadlineDate: Date? = null,
    val publishedFromDate: Date? = null,
    val images: List<String> = listOf(),
    val type: EventTypeModel = EventTypeModel.UNKNOWN,
    val eventStateModel: EventStateModel? = null,
    val eventReservationModel: EventReservationModel? = null,
    val allocations: List<EventAllocationModel>? = null,
    val selectedAllocationId: Long? = null,
    val selectedLocationId: Long? = null,
    val eventLinks: EventLinksModel? = null,
    val geofenceModel: GeofenceAreaModel? = null,
    val metadata: Map<String, Any> = emptyMap(),
    val parameters: Map<String, String> = emptyMap(),
    val isFavorite: Boolean = false,
    val hasVoucher: Boolean = false,
    val sourceId: String? = null,
    val participationMetaDataKeys: List<String> = emptyList(),
    val minEntryFee: Int = 0,
    val maxEntryFee: Int = 0,
    val eventIsFull: Boolean? = null,
    val category: EventCategory = EventCategory.OTHER,
    val slug: String? = null,
    val communityInfo: EventCommunityModel? = null,
)
