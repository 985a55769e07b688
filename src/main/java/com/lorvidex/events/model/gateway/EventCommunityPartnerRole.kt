/*
 * Partner roles with string keys; UNKNOWN is EventCommunityPartnerResponse's default role.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class EventCommunityPartnerRole(public val key: String) {
  COACH("Coach"),

  ATHLETE("Athlete"),

  CREW_RUNNER("CrewRunner"),

  CAPTAIN("Captain"),

  UNKNOWN("");
}
