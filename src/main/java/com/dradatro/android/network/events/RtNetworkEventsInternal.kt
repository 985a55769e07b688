/*
 * Implements EventsEndpoint by forwarding every call, with its arguments unchanged and in the same
 * order, to communication.communicationInterface, the EventsCommunication object held by the
 * RtNetworkWrapper base. It adds no mapping or error handling of its own. RtNetworkEvents flattens
 * the filters before these calls and converts the results after them. The instance is reached
 * through getInstance, which looks it up by this class through RtNetworkWrapper.getWrapper.
 */
package com.dradatro.android.network.events

import android.annotation.SuppressLint
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.events.config.EventsCommunication
import com.dradatro.android.network.events.data.EventStructure
import com.dradatro.android.network.events.data.EventUserStatusStructure
import com.dradatro.android.network.events.data.challenge.marketing.UserStatusStructure
import com.dradatro.android.network.events.data.checkin.EventCheckinStructure
import com.dradatro.android.network.events.endpoint.EventsEndpoint
import retrofit2.Response

/**
 * Passing EventsCommunication::class.java tells the base class which communication type to use,
 * and every override below reads from it. Because the class is internal, code outside the module
 * cannot name it and goes through RtNetworkEvents.
 */
internal class RtNetworkEventsInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<EventsCommunication>(
        EventsCommunication::class.java,
        configuration
    ), EventsEndpoint {

    @SuppressLint("VisibleForTests")
    companion object {
        /**
         * Calls getWrapper with this class each time. The facade invokes it on every request
         * instead of caching the result.
         */
        fun getInstance(): RtNetworkEventsInternal = RtNetworkWrapper.getWrapper(
            RtNetworkEventsInternal::class.java
        )
    }

    override suspend fun getEventDetails(
        token: String?,
        eventFilter: MutableMap<String, String>,
        locale: String?,
        eventId: Long?,
        timeStamp: String?
    ): EventStructure = communication.communicationInterface.getEventDetails(token, eventFilter, locale, eventId, timeStamp)

    /**
     * Serves both getEventsList and getEventsPaginated in the facade. The filter maps arrive
     * already flattened by toMap.
     */
    override suspend fun getEventsList(
        eventFilterMap: MutableMap<String, String>,
        pageFilter: MutableMap<String, String>,
        token: String?,
        timeStamp: Long?,
        locale: String?,
        timeStampString: String?
    ): EventStructure = communication.communicationInterface.getEventsList(
        eventFilterMap,
        pageFilter,
        token,
        timeStamp,
        locale,
        timeStampString
    )

    /**
     * Takes the allowed user roles as a separate string map, in addition to the event and page
     * filters.
     */
    override suspend fun getEventsUserStatus(
        eventId: String?,
        allowedUserRoles: MutableMap<String, String>,
        eventFilter: MutableMap<String, String>,
        token: String?,
        pageFilter: MutableMap<String, String>,
        locale: String?
    ): EventUserStatusStructure = communication.communicationInterface.getEventsUserStatus(
        eventId,
        allowedUserRoles,
        eventFilter,
        token,
        pageFilter,
        locale
    )

    override suspend fun getUserEvents(
        userId: String?,
        eventFilter: MutableMap<String, String>,
        pageFilter: MutableMap<String, String>,
        token: String?,
        locale: String?
    ): EventStructure = communication.communicationInterface.getUserEvents(
        userId,
        eventFilter,
        pageFilter,
        token,
        locale
    )

    override suspend fun getCompletionStatesParticipants(
        eventId: String?,
        filter: MutableMap<String, String>,
        pageFilter: MutableMap<String, String>,
        locale: String?
    ): UserStatusStructure = communication.communicationInterface.getCompletionStatesParticipants(
        eventId,
        filter,
        pageFilter,
        locale
    )

    /**
     * The arguments come in the order url, then token, which is the reverse of
     * getEventsUserStatusNextPage. Named arguments keep the two from being swapped.
     */
    override suspend fun getEventsNextPage(
        url: String?,
        token: String?
    ): EventStructure = communication.communicationInterface.getEventsNextPage(
        url, token
    )

    override suspend fun getEventsUserStatusNextPage(
        token: String?,
        url: String?
    ): EventUserStatusStructure = communication.communicationInterface.getEventsUserStatusNextPage(
        token,
        url
    )

    /**
     * The request body and the returned value share the UserStatusStructure type. The facade reads
     * isMarketingConsentAccepted from the response.
     */
    override suspend fun acceptMarketingConsent(
        token: String?,
        eventId: String?,
        userStatuses: UserStatusStructure
    ): UserStatusStructure = communication.communicationInterface.acceptMarketingConsent(
        token, eventId, userStatuses
    )

    /**
     * Returns the raw Response<Void> instead of a body, so the outcome must be read from the
     * response itself. The facade does this with checkErrors and isSuccessful.
     */
    override suspend fun eventCheckIn(
        token: String?,
        checkInData: EventCheckinStructure
    ): Response<Void> = communication.communicationInterface.eventCheckIn(
        token, checkInData
    )
}
