/*
 * Reads and writes EventUpdateRequest as a one-key JSON object: fromJson keeps favorite, skips
 * every other key and then requires that favorite was seen, while toJson writes only that key
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventUpdateRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventUpdateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("favorite")

  private val favoriteAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "favorite")

  override fun fromJson(reader: JsonReader): EventUpdateRequest {
    reader.beginObject()
    var favorite: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null favorite fails here with unexpectedNull, and an absent one fails after the loop
        // with missingProperty, so both are rejected but reported differently
        0 -> favorite = favoriteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorite",
            "favorite", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventUpdateRequest(
        favorite = favorite ?: throw Util.missingProperty("favorite", "favorite", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EventUpdateRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favorite")
    favoriteAdapter.toJson(writer, value.favorite)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EventUpdateRequest)"
}
