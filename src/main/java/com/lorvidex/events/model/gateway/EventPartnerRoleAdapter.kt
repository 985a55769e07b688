/*
 * Maps a JSON string to EventCommunityPartnerRole by its key, and back.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class EventPartnerRoleAdapter {
    /**
     * Matching is exact and case-sensitive. Unmatched strings become UNKNOWN, so they are written
     * back as UNKNOWN's key.
     */
    @FromJson
    fun fromJson(json: String): EventCommunityPartnerRole {
        return EventCommunityPartnerRole.values().firstOrNull { it.key == json } ?:
                EventCommunityPartnerRole.UNKNOWN
    }

    @ToJson
    fun toJson(role: EventCommunityPartnerRole): String = role.key
}
