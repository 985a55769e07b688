/*
 * Ties the events endpoint interface to the shared events communication base, given a network
 * configuration.
 */
package com.dradatro.android.network.events.config

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.events.endpoint.EventsEndpoint

class EventsCommunication(configuration: RtNetworkConfiguration) : BaseEventsCommunication<EventsEndpoint>(EventsEndpoint::class.java, configuration)
