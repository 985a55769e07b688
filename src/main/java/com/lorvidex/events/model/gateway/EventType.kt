/*
 * Lists event kinds, each with the integer code that EventTypeAdapter reads and writes
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class EventType(val value: Int) {
  UNKNOWN(-1),
  DRAW(0),
  FCFS(1),
  OPEN(2),
  SERVICE(3),
  DROP(4),
  OPEN_WITH_PARTICIPATION(7),
  ADIDAS_RUNNERS(8);

  companion object {
  }
}
