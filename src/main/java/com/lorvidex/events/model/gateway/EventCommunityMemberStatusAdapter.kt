/*
 * Maps membership strings to EventCommunityMemberStatus and back by exact match; any unrecognised
 * string, for example "member", is read as JOINED, not NON_MEMBER.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

public class EventCommunityMemberStatusAdapter {
  @FromJson
  public fun fromJson(json: String): EventCommunityMemberStatus {
      return EventCommunityMemberStatus.values().firstOrNull { it.value == json }
          ?: EventCommunityMemberStatus.JOINED
  }

  @ToJson
  public fun toJson(status: EventCommunityMemberStatus): String {
      return status.value
  }
}
