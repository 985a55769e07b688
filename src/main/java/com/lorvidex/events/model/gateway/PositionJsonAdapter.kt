/*
 * Reads and writes Position as a JSON array of two numbers, longitude first and then latitude.
 * Reading consumes the whole array and keeps the first two values. It rejects arrays shorter than
 * two, and coordinates outside plus or minus 180 and 90, by throwing a JsonDataException carrying
 * the message of a ValidationResult OutOfRange error.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class PositionJsonAdapter : JsonAdapter<Position>() {

  @FromJson
  override fun fromJson(reader: JsonReader): Position {
    val positions = mutableListOf<Double>()
    reader.beginArray()
    while (reader.hasNext()) {
      positions.add(reader.nextDouble())
    }
    reader.endArray()
    // Extra elements are read but ignored: [10.0, 50.0, 120.0] gives longitude 10.0 and latitude
    // 50.0.
    if (positions.size < 2) {
      throw JsonDataException("Required positions are missing at ${reader.path}")
    }
    val result = Position(
        longitude = positions[0],
        latitude = positions[1]
    )
    // Bounds are inclusive, and longitude is checked first, so [200, 95] reports only the
    // longitude.
    when {
      result.longitude < -180 || result.longitude > 180 -> {
        throw JsonDataException(
            ValidationResult.Error.OutOfRange(
                "Longitude '${result.longitude}' is out of range -180 to 180").message)
      }
      result.latitude < -90 || result.latitude > 90 -> {
        throw JsonDataException(
            ValidationResult.Error.OutOfRange(
                "Latitude '${result.latitude}' is out of range -90 to 90").message)
      }
    }

    return result
  }

  @ToJson
  override fun toJson(writer: JsonWriter, position: Position?) {
    if (position == null) {
      throw NullPointerException("Position was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginArray()
    writer.value(position.longitude)
    writer.value(position.latitude)
    writer.endArray()
  }
}
