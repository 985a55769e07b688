/*
 * Converts MinimalEventListResponse to and from a JSON object whose only read key is "_embedded",
 * whose value goes to the Moshi adapter for Events. Every other key, such as a links section, is
 * skipped with skipName and skipValue, so only the embedded events are kept. The value is
 * required: absence raises a missing-property error and an explicit null raises an unexpected-null
 * error, both citing property eventList and key _embedded.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [MinimalEventListResponse].
 */
class MinimalEventListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MinimalEventListResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

  private val eventListAdapter: JsonAdapter<Events> = moshi.adapter<Events>(Events::class.java,
      emptySet(), "eventList")

  override fun fromJson(reader: JsonReader): MinimalEventListResponse {
    reader.beginObject()
    var eventList: Events? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventList = eventListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventList",
            "_embedded", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MinimalEventListResponse(
        eventList = eventList ?: throw Util.missingProperty("eventList", "_embedded", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MinimalEventListResponse?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("_embedded")
    eventListAdapter.toJson(writer, value.eventList)
    writer.endObject()
  }

  /**
   * 46 is the exact length of the resulting string: 21 + 24 + 1.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("MinimalEventListResponse").append(')')
  }
}
