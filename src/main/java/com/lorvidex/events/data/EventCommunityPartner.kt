/*
 * Immutable record of a community partner: required names, role and display role text, plus
 * optional contact, image and profile fields.
 */
package com.lorvidex.events.data

import com.lorvidex.events.model.gateway.EventCommunityPartnerRole

data class EventCommunityPartner(
        val firstName: String,
        val lastName: String,
        val email: String?,
        val description: String?,
        val image: String?,
        val jobTitle: String?,
        val instagramUsername: String?,
        val role: EventCommunityPartnerRole,
        val displayRole: String
)
