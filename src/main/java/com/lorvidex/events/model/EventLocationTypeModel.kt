/*
 * Classifies an event location, each kind carrying an integer code, with UNKNOWN as -1.
 */
package com.lorvidex.events.model

enum class EventLocationTypeModel(val code: Int) {
  UNKNOWN(-1),
  STORE(0),
  LOCATION(1)
}
