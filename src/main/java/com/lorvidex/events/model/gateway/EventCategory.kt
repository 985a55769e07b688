/*
 * Lists event categories, each paired with the lowercase string it has in JSON;
 * EventCategoryAdapter maps between the two.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class EventCategory(public val `value`: String) {
  RUN("run"),

  RACE("race"),

  WORKOUT("workout"),

  MOBILITY("mobility"),

  SOCIAL("social"),

  NUTRITION("nutrition"),

  MINDSET("mindset"),

  YOGA("yoga"),

  RECOVERY("recovery"),

  GEAR("gear"),

  OTHER("other");
}
