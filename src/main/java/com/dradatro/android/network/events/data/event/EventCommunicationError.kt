package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.base.data.CommunicationError

/**
 * An error of the events service.
 */
class EventCommunicationError : CommunicationError()
