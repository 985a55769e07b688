/*
 * Tags an EventInGroup entry as either a header or an item, each with a lowercase label.
 */
package com.lorvidex.events.model

enum class EventInGroupType(
    val label: String
) {
  HEADER("header"),
  ITEM("item");
}
