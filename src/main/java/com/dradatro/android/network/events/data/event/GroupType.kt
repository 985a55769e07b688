package com.dradatro.android.network.events.data.event

/**
 * The type of an event's participants group (the group resource's type), as the network domain names it.
 */
typealias GroupType = com.dradatro.android.network.events.domain.GroupTypeRemote
