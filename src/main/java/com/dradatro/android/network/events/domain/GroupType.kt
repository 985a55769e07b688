package com.dradatro.android.network.events.domain

/**
 * The type of an event's participants group, under the name that EventGroup uses.
 */
typealias GroupType = GroupTypeRemote
