/*
 * Membership states with their JSON strings, including the hyphenated "non-member".
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class EventCommunityMemberStatus(public val `value`: String) {
  JOINED("joined"),

  NON_MEMBER("non-member");
}
