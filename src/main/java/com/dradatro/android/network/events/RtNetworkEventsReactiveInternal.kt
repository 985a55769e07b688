/*
 * Implements EventsReactiveEndpoint by forwarding each call, with its arguments unchanged, to the
 * communication interface held by the RtNetworkWrapper base, built for
 * EventsReactiveCommunication. The constructor is internal, so code outside the module reaches the
 * class through the companion's instance property. Every method returns the interface's Single
 * directly and adds no mapping, threading or error handling.
 */
package com.dradatro.android.network.events

import android.annotation.SuppressLint
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.events.config.EventsReactiveCommunication
import com.dradatro.android.network.events.data.EventStructure
import com.dradatro.android.network.events.data.challenge.marketing.UserStatusStructure
import com.dradatro.android.network.events.data.checkin.EventCheckinStructure
import com.dradatro.android.network.events.endpoint.EventsReactiveEndpoint
import io.reactivex.Single
import retrofit2.Response

class RtNetworkEventsReactiveInternal
/**
 * @param configuration provide specific configuration rather than using the default one.
 */
internal constructor(configuration: RtNetworkConfiguration)
    : RtNetworkWrapper<EventsReactiveCommunication>(EventsReactiveCommunication::class.java, configuration), EventsReactiveEndpoint {

    companion object {
        /**
         * Asks the wrapper's getInstance for the object registered for this class. The annotation
         * silences the VisibleForTests lint warning on that call.
         */
        val instance: RtNetworkEventsReactiveInternal
            @SuppressLint("VisibleForTests")
            get() = getInstance(RtNetworkEventsReactiveInternal::class.java)
    }

    // The Void body type means callers can only read status and headers from the Response.
    override fun eventCheckIn(eventId: String, structure: EventCheckinStructure): Single<Response<Void>>
            = communication.communicationInterface.eventCheckIn(eventId, structure)

    override fun getCompletionStatesParticipants(headers: MutableMap<String, String>, queryMap: MutableMap<String, String>, eventId: String): Single<UserStatusStructure>
            = communication.communicationInterface.getCompletionStatesParticipants(headers, queryMap, eventId)

    override fun getEvent(eventId: String, slug: String): Single<EventStructure>
            = communication.communicationInterface.getEvent(eventId, slug)

    // One of two getEvents overloads: this one takes caller headers, query map and event id. The
    // other takes only a filter.
    override fun getEvents(headers: MutableMap<String, String>, queryMap: MutableMap<String, String>, eventId: String): Single<EventStructure>
            = communication.communicationInterface.getEvents(headers, queryMap, eventId)

    // eventStatus and sortOrder travel as separate arguments beside the free-form queryMap.
    override fun getUserEvents(userId: String, headers: MutableMap<String, String>, queryMap: MutableMap<String, String>, eventStatus: String, sortOrder: String): Single<EventStructure>
            = communication.communicationInterface.getUserEvents(userId, headers, queryMap, eventStatus, sortOrder)

    // filter may be null. How a null is sent depends on the communication interface's declaration.
    override fun getEvents(filter: String?): Single<EventStructure> =
            communication.communicationInterface.getEvents(filter)

}
