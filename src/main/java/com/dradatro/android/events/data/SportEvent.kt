package com.dradatro.android.events.data

/**
 * Marker type that adds no members to BaseEvent.
 */
interface SportEvent : BaseEvent
