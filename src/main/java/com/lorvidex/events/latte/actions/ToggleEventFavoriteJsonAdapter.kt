/*
 * Reads and writes ToggleEventFavorite as a JSON object with a single eventId key, dispatching
 * names through options and skipping any unknown name and its value.
 */
package com.lorvidex.events.latte.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ToggleEventFavoriteJsonAdapter(moshi: Moshi) : JsonAdapter<ToggleEventFavorite>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "eventId")

  override fun fromJson(reader: JsonReader): ToggleEventFavorite {
    var eventId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for eventId and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
            eventId = stringAdapter.fromJson(reader)
            // An explicit null eventId fails here, while an absent key fails later, when the
            // object is built.
            if (eventId == null) {
              throw Util.unexpectedNull("eventId", "eventId", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ToggleEventFavorite(
        eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ToggleEventFavorite?) {
    // Null values are refused, so callers must wrap the adapter with nullSafe to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventId")
    stringAdapter.toJson(writer, value.eventId)
    // eventId is always written, so fromJson can read this output back.
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ToggleEventFavorite").append(')') }
}
