/*
 * Reads and writes the Events wrapper as a JSON object with a single "events" array. Each element
 * goes to Moshi's adapter for EventResponse through a parameterized List adapter. fromJson
 * requires the key to be present and non-null, and skips any other key.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class EventsJsonAdapter(moshi: Moshi) : JsonAdapter<Events>() {
  private val options: JsonReader.Options = JsonReader.Options.of("events")

  /**
   * The List<EventResponse> type is built at runtime with Types.newParameterizedType, because a
   * class literal cannot carry the element type. That is why the unchecked cast is suppressed.
   */
  @Suppress("unchecked_cast")
  private val eventsAdapter: JsonAdapter<List<EventResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EventResponse::class.java), emptySet(), "events")

  override fun fromJson(reader: JsonReader): Events {
    reader.beginObject()

    var events: List<EventResponse>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null array throws immediately, while an empty array is accepted and yields an empty
        // list.
        0 -> events = eventsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("events", "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Events(
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Events?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    eventsAdapter.toJson(writer, value.events)
    writer.endObject()
  }

  /**
   * The capacity 28 matches "GeneratedJsonAdapter(Events)": 21 + 6 + 1 characters.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Events").append(')') }
}
