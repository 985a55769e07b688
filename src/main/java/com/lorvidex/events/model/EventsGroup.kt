/*
 * Holds a group's id, optional title, its event items and optional applied dates.
 */
package com.lorvidex.events.model

data class EventsGroup(
  val id: String,
  val title: String?,
  val events: List<EventInGroup.EventInGroupItem>,
  val appliedDates: AppliedDatesModel?
)
