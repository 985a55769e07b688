/*
 * Converts one gateway event response into the app's EventModel in a single pass. The event type,
 * the reservation (through EventReservationMapper) and each embedded allocation are mapped, and
 * each allocation's locations, geo points, beacons and links are mapped with it. While allocations
 * are mapped, two local variables collect the lowest and highest entry fee, counting only
 * allocations for which isCurrent() is true. Both values are final before the EventModel is built,
 * because List.map runs eagerly inside the same call. Partner and membership data go into the
 * nested community model.
 */
package com.lorvidex.events.mapping

import com.lorvidex.events.data.EventCommunityPartner
import com.lorvidex.events.extensions.isCurrent
import com.lorvidex.events.model.EventAllocationLinksModel
import com.lorvidex.events.model.EventAllocationModel
import com.lorvidex.events.model.EventBeaconModel
import com.lorvidex.events.model.EventCommunityModel
import com.lorvidex.events.model.EventLinksModel
import com.lorvidex.events.model.EventLocationModel
import com.lorvidex.events.model.EventLocationTypeModel
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventTypeModel
import com.lorvidex.events.model.gateway.EventCommunityMemberStatus
import com.lorvidex.events.model.gateway.EventResponse
import com.lorvidex.events.model.gateway.EventType
import com.lorvidex.events.model.location.GeofencePointModel

/**
 * Stateless singleton, so mapEvent can be called from any caller without setup; all working state
 * lives in locals of one call.
 */
internal object EventMapper {

    @Suppress("LongMethod")
    fun mapEvent(response: EventResponse): EventModel {
        // A null reservation in the response gives a null eventReservationModel; a present one is
        // converted with its status defaulted as EventReservationMapper decides.
        val eventReservationModel = EventReservationMapper.mapReservation(response.reservation)
        // The when must stay exhaustive over EventType; a missing type and UNKNOWN both become
        // UNKNOWN, and DROP is the one gateway value renamed, to RETAIL_DROP.
        val mappedEventType = when (response.type) {
            EventType.DRAW -> EventTypeModel.DRAW
            EventType.FCFS -> EventTypeModel.FCFS
            EventType.OPEN -> EventTypeModel.OPEN
            EventType.SERVICE -> EventTypeModel.SERVICE
            EventType.DROP -> EventTypeModel.RETAIL_DROP
            EventType.OPEN_WITH_PARTICIPATION -> EventTypeModel.OPEN_WITH_PARTICIPATION
            EventType.ADIDAS_RUNNERS -> EventTypeModel.ADIDAS_RUNNERS
            EventType.UNKNOWN, null -> EventTypeModel.UNKNOWN
        }
        // These are sentinels: if embedded or allocations is absent, or no allocation is current,
        // minEntryFee stays Int.MAX_VALUE and maxEntryFee stays 0. For example, current
        // allocations with fees 15 and null give min 0 and max 15, because null counts as 0 here.
        var eventEntryFeeMin = Int.MAX_VALUE
        var eventEntryFeeMax = 0
        // allocations is null, not empty, when embedded or its allocations list is missing; the
        // lambda both builds each model and updates the fee range as a side effect.
        val allocations = response.embedded?.allocations?.map { allocationResponse ->
            val allocationEntryFee = allocationResponse.entryFee ?: 0
            // The model keeps the raw nullable entryFee, while the fee range above uses the
            // zero-defaulted value. A location type code with no matching EventLocationTypeModel
            // code becomes UNKNOWN, and so does a null code. Locations and geoPoints become
            // mutable lists, or null when absent.
            val allocation = EventAllocationModel(
                id = allocationResponse.id,
                title = allocationResponse.title,
                eventId = allocationResponse.eventId,
                timezone = allocationResponse.timezone,
                geofenceModel = null,
                signUpStartDate = allocationResponse.signUpStartDate,
                signUpDeadlineDate = allocationResponse.signUpDeadlineDate,
                countDownStartDate = allocationResponse.startCountdownDate,
                raffleDate = allocationResponse.raffleDate,
                reservationCloseDate = allocationResponse.reservationCloseDate,
                eventStartDate = allocationResponse.eventStartDate,
                eventEndDate = allocationResponse.eventEndDate,
                locations = allocationResponse.embedded.locations?.map { locationResponse ->
                    EventLocationModel(
                        id = locationResponse.id,
                        name = locationResponse.name,
                        address = locationResponse.address,
                        city = locationResponse.city,
                        zip = locationResponse.zip,
                        country = locationResponse.country,
                        state = locationResponse.state,
                        formattedAddress = "",
                        storeCoordinates = locationResponse.coordinates?.let { point ->
                            GeofencePointModel(point.lat, point.lng)
                        },
                        adidasStoreId = locationResponse.adidasStoreId,
                        storeId = locationResponse.spotId,
                        timezoneOffset = locationResponse.timezoneOffset,
                        type = locationResponse.type?.let { type ->
                            EventLocationTypeModel.values().firstOrNull { typeModel ->
                                typeModel.code == type
                            }
                        } ?: EventLocationTypeModel.UNKNOWN
                    )
                }?.toMutableList(),
                geoPoints = allocationResponse.embedded.geopoints?.map { pointResponse ->
                    GeofencePointModel(pointResponse.lat, pointResponse.lng)
                }?.toMutableList(),
                isFull = allocationResponse.isFull,
                links = EventAllocationLinksModel(
                    geofenceLink = allocationResponse.links?.eligibilityGeofence?.href,
                    slotsLink = allocationResponse.links?.serviceSlots?.href
                ),
                numberOfInvites = allocationResponse.numberOfInvites,
                eligibilityBeacons = allocationResponse.eligibilityBeacons.map { beacon ->
                    EventBeaconModel(
                        uuid = beacon.uuid,
                        major = beacon.major,
                        minor = beacon.minor,
                        name = beacon.name
                    )
                },
                entryFee = allocationResponse.entryFee,
                participationCount = allocationResponse.participationCount,
                capacity = allocationResponse.slots
            )
            // Only current allocations widen the fee range; non-current ones are still returned in
            // the list.
            if (allocation.isCurrent()) {
                // The min and max checks are independent, so the first current allocation sets
                // both values, e.g. a fee of 20 gives min 20 and max 20.
                if (allocationEntryFee < eventEntryFeeMin) {
                    eventEntryFeeMin = allocationEntryFee
                }
                if (allocationEntryFee > eventEntryFeeMax) {
                    eventEntryFeeMax = allocationEntryFee
                }
            }
            // The lambda's last expression is the element placed in the allocations list.
            allocation
        }
        // images drops gallery entries without an href and is empty when there is no gallery.
        // isFavorite defaults to false. hasVoucher only checks that a voucher link exists.
        // isMember is true only for the JOINED status.
        return EventModel(
            eventId = response.id,
            name = response.title,
            description = response.description,
            eventStartDate = response.eventStartDate,
            eventEndDate = response.eventEndDate,
            startCountdownDate = response.startCountdownDate,
            drawDate = response.raffleDate,
            signUpStartDate = response.signUpStartDate,
            signUpDeadlineDate = response.signUpDeadlineDate,
            publishedFromDate = response.publishedFromDate,
            images = response.links.gallery?.mapNotNull { gallery -> gallery.href } ?: emptyList(),
            type = mappedEventType,
            eventReservationModel = eventReservationModel,
            allocations = allocations,
            eventLinks = EventLinksModel(
                self = response.links.self.href,
                shareUrl = response.links.shareUrl?.href,
                templateUrl = response.links.generalTemplate?.href,
                eligibilityGeofence = response.links.eligibilityGeofence?.href,
                image = response.links.img?.href,
                termsAndConditionsUrl = response.links.termsAndConditions?.href,
                privacyPolicyUrl = response.links.privacyPolicy?.href,
                communityEvents = response.links.communityEvents?.href
            ),
            metadata = response.metadata,
            isFavorite = response.isFavorite ?: false,
            hasVoucher = response.links.voucher != null,
            sourceId = response.sourceId,
            participationMetaDataKeys = response.participationMetadataKeys,
            minEntryFee = eventEntryFeeMin,
            maxEntryFee = eventEntryFeeMax,
            eventIsFull = response.isFull,
            category = response.category,
            slug = response.slug,
            communityInfo = EventCommunityModel(
                id = response.communityId,
                partners = response.partners.map { partner ->
                    EventCommunityPartner(
                        firstName = partner.firstName,
                        lastName = partner.lastName,
                        email = partner.email,
                        description = partner.description,
                        image = partner.image,
                        jobTitle = partner.jobTitle,
                        instagramUsername = partner.socials?.instagram?.username,
                        role = partner.role,
                        displayRole = partner.displayRole
                    )
                },
                isMember = response.communityMemberStatus == EventCommunityMemberStatus.JOINED
            )
        )
    }
}
