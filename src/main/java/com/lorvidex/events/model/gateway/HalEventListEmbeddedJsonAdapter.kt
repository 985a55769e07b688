/*
 * Converts HalEventListEmbedded to and from a JSON object whose one known key is "events", handing
 * the list itself to a Moshi adapter for List<EventResponse> that is built once at construction.
 * Reading stores the value in a local, skips every other key, and builds the object only after the
 * closing brace. As a result, a missing or null list fails with a JSON data error instead of
 * producing an empty list.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [HalEventListEmbedded].
 */
class HalEventListEmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<HalEventListEmbedded>() {

  private val options: JsonReader.Options = JsonReader.Options.of("events")

  private val eventsAdapter: JsonAdapter<List<EventResponse>> = moshi.adapter<List<EventResponse>>(
      Types.newParameterizedType(List::class.java, EventResponse::class.java),
      emptySet(),
      "events"
  )

  /**
   * Duplicate "events" keys are read in turn, and the last one wins.
   */
  override fun fromJson(reader: JsonReader): HalEventListEmbedded {
    reader.beginObject()
    var events: List<EventResponse>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> events = eventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "events", "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HalEventListEmbedded(
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: HalEventListEmbedded?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("events")
    eventsAdapter.toJson(writer, value.events)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("HalEventListEmbedded").append(')')
  }
}
