/*
 * Plain holder that pairs a community id and a membership flag with its partner list.
 */
package com.lorvidex.events.model

import com.lorvidex.events.data.EventCommunityPartner

data class EventCommunityModel(
    val id: String?,
    val isMember: Boolean,
    val partners: List<EventCommunityPartner>,
)
