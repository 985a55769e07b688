/*
 * Converts between JSON objects and EventBeaconResponse, where uuid, major, minor and name are all
 * required. fromJson matches each key against a fixed option list and collects values into
 * nullable locals. It builds the object only after the closing brace is consumed. toJson writes
 * the four keys in that same order. UUID and String conversion is delegated to adapters that the
 * Moshi instance passed in must be able to supply.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

public class EventBeaconResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventBeaconResponse>() {
  private val eventBeaconFieldOptions: JsonReader.Options = JsonReader.Options.of("uuid", "major",
      "minor", "name")

  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "uuid")

  /**
   * One Int adapter serves both major and minor. The "major" label only names the field in lookup
   * error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "major")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EventBeaconResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): EventBeaconResponse {
    var uuid: UUID? = null
    var major: Int? = null
    var minor: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(eventBeaconFieldOptions)) {
        -1 -> {
          // Index -1 means the key is none of the four options, so the key and its whole value,
          // even a nested object, are skipped.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws at once. A key that appears twice keeps its last value.
        0 -> uuid = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        1 -> major = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("major", "major", reader)
        2 -> minor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minor", "minor", reader)
        3 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and that is reported here as a missing
    // property rather than as a null value.
    return EventBeaconResponse(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        major = major ?: throw Util.missingProperty("major", "major", reader),
        minor = minor ?: throw Util.missingProperty("minor", "minor", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: EventBeaconResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    uuidAdapter.toJson(writer, value.uuid)
    writer.name("major")
    intAdapter.toJson(writer, value.major)
    writer.name("minor")
    intAdapter.toJson(writer, value.minor)
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
