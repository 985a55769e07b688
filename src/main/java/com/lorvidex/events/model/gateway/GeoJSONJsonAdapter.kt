/*
 * Converts GeoJSON objects. "type" is read with the String adapter and "geometry" with whatever
 * adapter the Moshi instance supplies for GeoGeometry. Both keys are required and must be
 * non-null. Unknown keys are skipped, so extra members of the input are lost on a round trip.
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
class GeoJSONJsonAdapter(moshi: Moshi) : JsonAdapter<GeoJSON>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "geometry")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val geometryAdapter: JsonAdapter<GeoGeometry> = moshi.adapter(GeoGeometry::class.java,
      emptySet(), "geometry")

  override fun fromJson(reader: JsonReader): GeoJSON {
    reader.beginObject()

    var type: String? = null
    var geometry: GeoGeometry? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any string is accepted for type; only a null or a missing value fails.
        0 -> type = typeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        1 -> geometry = geometryAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("geometry", "geometry", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeoJSON(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        geometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GeoJSON?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("geometry")
    geometryAdapter.toJson(writer, value.geometry)
    writer.endObject()
  }

  /**
   * The capacity 29 is the length of "GeneratedJsonAdapter(GeoJSON)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("GeoJSON").append(')') }
}
