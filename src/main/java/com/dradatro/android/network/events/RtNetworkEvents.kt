/*
 * Exposes the events network calls as suspend functions that take filter objects, flatten them to
 * string maps with toMap, pass them to the RtNetworkEventsInternal instance, and turn the returned
 * structures into domain objects. Paged calls wrap the converted list together with nextUrl() and
 * meta.overallCount, and the URL they return is what getEventsNextPage takes to fetch the
 * following page. Each function fetches the instance from getInstance on every call and keeps no
 * state of its own. The consent and check-in calls reduce their response to a single flag.
 */
package com.dradatro.android.network.events

import com.dradatro.android.network.base.data.nextUrl
import com.dradatro.android.network.events.data.challenge.marketing.isMarketingConsentAccepted
import com.dradatro.android.network.events.data.challenge.marketing.toAcceptedUserStatusBody
import com.dradatro.android.network.events.data.challenge.marketing.toDomainObject
import com.dradatro.android.network.events.data.checkin.checkErrors
import com.dradatro.android.network.events.data.checkin.toNetworkObject
import com.dradatro.android.network.events.domain.EventRemote
import com.dradatro.android.network.events.domain.EventsPageRemote
import com.dradatro.android.network.events.domain.UserStatusPageRemote
import com.dradatro.android.network.events.domain.checkin.EventCheckinRemote
import com.dradatro.android.network.events.domain.filter.EventFilter
import com.dradatro.android.network.events.domain.filter.PageFilter
import com.dradatro.android.network.events.domain.filter.UserStatusFilterRemote

@Suppress("unused")
object RtNetworkEvents {

    suspend fun getEventDetails(
        token: String?,
        eventFilterRemote: EventFilter,
        locale: String?,
        eventId: Long?,
        timeStamp: String?,
        userId: String?
    ): List<EventRemote> = RtNetworkEventsInternal.getInstance().getEventDetails(
        token,
        eventFilterRemote.toMap(),
        locale,
        eventId,
        timeStamp
    ).toDomainObject(userId)

    /**
     * Calls the same endpoint as getEventsPaginated but keeps only the converted events, dropping
     * the next-page URL and the overall count, so use getEventsPaginated when paging is needed.
     * The numeric timeStamp and timeStampString are both forwarded unchanged.
     */
    suspend fun getEventsList(
        eventFilterRemote: EventFilter,
        pageFilterRemote: PageFilter,
        token: String?,
        timeStamp: Long?,
        locale: String?,
        timeStampString: String?,
        userId: String?
    ): List<EventRemote> = RtNetworkEventsInternal.getInstance().getEventsList(
        eventFilterRemote.toMap(),
        pageFilterRemote.toMap(),
        token,
        timeStamp,
        locale,
        timeStampString
    ).toDomainObject(userId)

    @JvmStatic
    suspend fun getUserEvents(
        userId: String?,
        eventFilterRemote: EventFilter,
        pageFilterRemote: PageFilter,
        token: String?,
        locale: String?
    ): EventsPageRemote = RtNetworkEventsInternal.getInstance().getUserEvents(
        userId,
        eventFilterRemote.toMap(),
        pageFilterRemote.toMap(),
        token,
        locale
    ).let { structure ->
        EventsPageRemote(
            eventRemotes = structure.toDomainObject(userId),
            nextPageUrl = structure.nextUrl(),
            overallCount = structure.meta.overallCount
        )
    }

    /**
     * Unlike the event calls, no token is sent here. The count is converted with toInt, so
     * UserStatusPageRemote holds an Int while EventsPageRemote keeps the type of
     * meta.overallCount.
     */
    suspend fun getCompletionStatesParticipants(
        eventId: String?,
        filter: UserStatusFilterRemote,
        pageFilter: PageFilter,
        locale: String?
    ): UserStatusPageRemote = RtNetworkEventsInternal.getInstance().getCompletionStatesParticipants(
        eventId,
        filter.toMap(),
        pageFilter.toMap(),
        locale
    ).let { structure ->
        UserStatusPageRemote(
            userStatusesRemotes = structure.toDomainObject(),
            nextPageUrl = structure.nextUrl(),
            overallCount = structure.meta.overallCount.toInt()
        )
    }

    /**
     * Only the URL and token are sent; the filters and locale of the first request are not passed
     * again, so the page depends on what the URL itself carries. Call again with the returned
     * nextPageUrl to walk further pages.
     */
    suspend fun getEventsNextPage(
        userId: String?,
        token: String?,
        nextPageUrl: String?
    ): EventsPageRemote = RtNetworkEventsInternal.getInstance().getEventsNextPage(
        url = nextPageUrl,
        token = token
    ).let { eventStructure ->
        EventsPageRemote(
            eventRemotes = eventStructure.toDomainObject(userId),
            nextPageUrl = eventStructure.nextUrl(),
            overallCount = eventStructure.meta.overallCount
        )
    }

    /**
     * The one response is read three times, for the events, the next URL and the count, so all
     * three describe the same page.
     */
    suspend fun getEventsPaginated(
        eventFilterRemote: EventFilter,
        pageFilterRemote: PageFilter,
        token: String?,
        timeStamp: Long?,
        locale: String?,
        timeStampString: String?,
        userId: String?
    ): EventsPageRemote = RtNetworkEventsInternal.getInstance().getEventsList(
        eventFilterRemote.toMap(),
        pageFilterRemote.toMap(),
        token,
        timeStamp,
        locale,
        timeStampString
    ).let { structure ->
        EventsPageRemote(
            eventRemotes = structure.toDomainObject(userId),
            nextPageUrl = structure.nextUrl(),
            overallCount = structure.meta.overallCount
        )
    }

    /**
     * The request body is built by toAcceptedUserStatusBody from baseId, statusForConsent and userConsentId.
     * The result is the isMarketingConsentAccepted flag of the returned structure.
     */
    suspend fun acceptMarketingConsent(
        baseType: String?,
        baseId: String?,
        statusForConsent: String?,
        userConsentId: String?
    ) = RtNetworkEventsInternal.getInstance()
        .acceptMarketingConsent(
            token = baseType,
            eventId = baseId,
            userStatuses = baseId.toAcceptedUserStatusBody(statusForConsent, userConsentId)
        )
        .isMarketingConsentAccepted

    /**
     * The check-in data is converted with toNetworkObject before sending, checkErrors is applied
     * to the response, and the call returns its isSuccessful flag. locale fills the first argument
     * of the internal eventCheckIn.
     */
    suspend fun eventCheckIn(
        locale: String?,
        checkInData: EventCheckinRemote,
    ) = RtNetworkEventsInternal.getInstance()
            .eventCheckIn(locale, checkInData.toNetworkObject())
            .checkErrors()
            .isSuccessful
}
