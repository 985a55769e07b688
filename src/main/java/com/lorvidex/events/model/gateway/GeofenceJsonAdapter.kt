/*
 * Converts Geofence objects, with id, name and geoJSON all required and non-null. Reading collects
 * each value in a local nullable variable and delegates the nested shape to the GeoJSON adapter.
 * Construction then throws for any key that never appeared. Writing emits the three keys in the
 * same order as the options table.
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
class GeofenceJsonAdapter(moshi: Moshi) : JsonAdapter<Geofence>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "geoJSON")

  /**
   * The adapter is looked up for the primitive long type. Moshi's built-in long adapter reads a
   * JSON number or numeric string and fails on values that are not whole or do not fit in a long.
   */
  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "id")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val geoJsonAdapter: JsonAdapter<GeoJSON> = moshi.adapter(GeoJSON::class.java, emptySet(),
      "geoJSON")

  override fun fromJson(reader: JsonReader): Geofence {
    reader.beginObject()

    var id: Long? = null
    var name: String? = null
    var geoJson: GeoJSON? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The local id stays a nullable Long until construction, so a missing id throws instead of
        // defaulting to 0.
        0 -> id = idAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        2 -> geoJson = geoJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "geoJSON",
            "geoJSON", reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is reported only here, after endObject, so the error names the property and
    // its JSON key.
    return Geofence(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        geoJSON = geoJson ?: throw Util.missingProperty("geoJSON", "geoJSON", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Geofence?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("geoJSON")
    geoJsonAdapter.toJson(writer, value.geoJSON)
    writer.endObject()
  }

  /**
   * The capacity 30 is the length of "GeneratedJsonAdapter(Geofence)": 21 + 8 + 1.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Geofence").append(')') }
}
