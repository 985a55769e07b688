/*
 * Models a community partner as read from JSON. First name, last name and display role are
 * required. The other profile fields may be null, and role falls back to UNKNOWN when its key is
 * absent.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EventCommunityPartnerResponse(
  public val description: String?,
  public val email: String?,
  public val firstName: String,
  public val image: String?,
  public val jobTitle: String?,
  public val lastName: String,
  public val socials: Socials?,
  public val role: EventCommunityPartnerRole = EventCommunityPartnerRole.UNKNOWN,
  public val displayRole: String
) {
  @JsonClass(generateAdapter = true)
  public data class Socials(
    public val instagram: Instagram?
  ) {
    @JsonClass(generateAdapter = true)
    public data class Instagram(
      public val username: String
    )
  }
}
