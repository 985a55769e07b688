/*
 * Converts HalEventList to and from a JSON object with "_links" and "_embedded" keys, each handled
 * by the Moshi adapter for its own type, resolved once when this adapter is built. Reading matches
 * keys by their index in the options list, skips unknown keys, and builds the result only after
 * the object is closed, so key order in the input does not matter. Both parts are required: an
 * absent key or an explicit null fails with a JSON data error naming the property and its JSON
 * key.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [HalEventList].
 */
class HalEventListJsonAdapter(moshi: Moshi) : JsonAdapter<HalEventList>() {

  /**
   * Order matters here: index 0 is "_links" and index 1 is "_embedded", matching the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded")

  private val linksAdapter: JsonAdapter<HalEventListLinks> = moshi.adapter<HalEventListLinks>(
      HalEventListLinks::class.java, emptySet(), "links")

  private val embeddedAdapter: JsonAdapter<HalEventListEmbedded> = moshi.adapter<HalEventListEmbedded>(
      HalEventListEmbedded::class.java, emptySet(), "embedded")

  override fun fromJson(reader: JsonReader): HalEventList {
    reader.beginObject()
    var links: HalEventListLinks? = null
    var embedded: HalEventListEmbedded? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
            reader)
        1 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HalEventList(
        links = links ?: throw Util.missingProperty("links", "_links", reader),
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: HalEventList?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value.embedded)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("HalEventList").append(')')
  }
}
