/*
 * Fixed set of event kinds, with UNKNOWN first at ordinal zero.
 */
package com.lorvidex.events.model

enum class EventTypeModel {
  UNKNOWN,
  DRAW,
  FCFS,
  OPEN,
  SERVICE,
  RETAIL_DROP,
  OPEN_WITH_PARTICIPATION,
  ADIDAS_RUNNERS
}
