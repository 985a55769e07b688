/*
 * Maps EventType to and from its integer code; any code that matches no constant becomes UNKNOWN
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class EventTypeAdapter {

  @FromJson
  fun fromJson(input: Int): EventType = EventType.values().firstOrNull{ it.value == input } ?:
      EventType.UNKNOWN

  @ToJson
  fun toJson(type: EventType): Int = type.value

}
