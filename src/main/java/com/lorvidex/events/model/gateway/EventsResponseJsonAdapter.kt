/*
 * Converts EventsResponse, whose only JSON key is "_embedded", by handing the nested object to the
 * Events adapter. Reading fails if that key is absent or null, and other keys are skipped. Writing
 * always emits that one key.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class EventsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

  /**
   * The last argument is the Kotlin property name, eventList, which Moshi uses in lookup errors,
   * while the JSON key stays "_embedded".
   */
  private val eventListAdapter: JsonAdapter<Events> = moshi.adapter(Events::class.java, emptySet(),
      "eventList")

  override fun fromJson(reader: JsonReader): EventsResponse {
    reader.beginObject()

    var eventList: Events? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull and missingProperty both receive the property name and then the JSON key,
        // so errors name eventList alongside _embedded.
        0 -> eventList = eventListAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventList", "_embedded", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventsResponse(
        eventList = eventList ?: throw Util.missingProperty("eventList", "_embedded", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EventsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    eventListAdapter.toJson(writer, value.eventList)
    writer.endObject()
  }

  /**
   * The capacity 36 equals the length of "GeneratedJsonAdapter(EventsResponse)": 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EventsResponse").append(')') }
}
