/*
 * Converts HalEventListLinks to and from JSON, mapping the "seeAllEvents" key to the showMore
 * property and "self" to self, each through a Moshi adapter for EventLink. Only self is required;
 * showMore stays null when its key is absent or its adapter returns null. Writing emits both names
 * in a fixed order, and a null showMore is passed to its adapter like any other value.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [HalEventListLinks].
 */
class HalEventListLinksJsonAdapter(moshi: Moshi) : JsonAdapter<HalEventListLinks>() {

  private val options: JsonReader.Options = JsonReader.Options.of("seeAllEvents", "self")

  private val showMoreAdapter: JsonAdapter<EventLink?> = moshi.adapter<EventLink?>(
      EventLink::class.java, emptySet(), "showMore")

  private val selfAdapter: JsonAdapter<EventLink> = moshi.adapter<EventLink>(
      EventLink::class.java, emptySet(), "self")

  override fun fromJson(reader: JsonReader): HalEventListLinks {
    reader.beginObject()
    var showMore: EventLink? = null
    var self: EventLink? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike self, there is no null check here: whatever the adapter returns, including null,
        // is kept.
        0 -> showMore = showMoreAdapter.fromJson(reader)
        1 -> self = selfAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HalEventListLinks(
        showMore = showMore,
        self = self ?: throw Util.missingProperty("self", "self", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: HalEventListLinks?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("seeAllEvents")
    showMoreAdapter.toJson(writer, value.showMore)
    writer.name("self")
    selfAdapter.toJson(writer, value.self)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length of "GeneratedJsonAdapter(HalEventListLinks)": 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("HalEventListLinks").append(')')
  }
}
