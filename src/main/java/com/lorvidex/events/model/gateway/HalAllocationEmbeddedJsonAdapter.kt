/*
 * Converts HalAllocationEmbedded, where both lists are optional. Absent keys and explicit nulls
 * both leave the property null, and unlike the other adapters here, fromJson throws nothing for
 * missing data. Each list goes through a parameterized List adapter built for its element type. On
 * output both keys are written, and null handling is left to the writer.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class HalAllocationEmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<HalAllocationEmbedded>() {
  /**
   * Index 0 maps to locations and 1 to geoPoints in fromJson's when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locations", "geoPoints")

  @Suppress("unchecked_cast")
  private val locationsAdapter: JsonAdapter<List<EventLocation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EventLocation::class.java), emptySet(), "locations")

  /**
   * The field name given to Moshi is the Kotlin spelling geopoints, while the option and the
   * written key use geoPoints.
   */
  @Suppress("unchecked_cast")
  private val geoPointsAdapter: JsonAdapter<List<EventCoordinateResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventCoordinateResponse::class.java),
      emptySet(), "geopoints")

  override fun fromJson(reader: JsonReader): HalAllocationEmbedded {
    reader.beginObject()

    var locations: List<EventLocation>? = null
    var geoPoints: List<EventCoordinateResponse>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check because both lists are nullable. For a repeated key, a later null
        // replaces an earlier list.
        0 -> locations = locationsAdapter.fromJson(reader)
        1 -> geoPoints = geoPointsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object yields both lists as null, unlike empty arrays, which come through as empty
    // lists.
    return HalAllocationEmbedded(
        locations = locations,
        geopoints = geoPoints
    )
  }

  override fun toJson(writer: JsonWriter, value: HalAllocationEmbedded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locations")
    locationsAdapter.toJson(writer, value.locations)
    writer.name("geoPoints")
    geoPointsAdapter.toJson(writer, value.geopoints)
    writer.endObject()
  }

  /**
   * The capacity 43 is the length of "GeneratedJsonAdapter(HalAllocationEmbedded)": 21 + 21 + 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HalAllocationEmbedded").append(')') }
}
