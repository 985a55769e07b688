/*
 * Moshi @FromJson/@ToJson methods that map category strings by exact, case-sensitive match; an
 * unknown string such as "Run" becomes OTHER.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

public class EventCategoryAdapter {
  @FromJson
  public fun fromJson(json: String): EventCategory {
      return EventCategory.values().firstOrNull { it.value == json }
          ?: EventCategory.OTHER
  }

  @ToJson
  public fun toJson(category: EventCategory): String {
      return category.value
  }
}
