/*
 * Converts a single slot between JSON and ServiceAppointmentSlotResponse using Moshi's streaming
 * reader and writer. fromJson matches keys against the options table and hands each value to the
 * string or boolean adapter obtained from Moshi at construction. It builds the object only after
 * the closing brace, once both fields are known. toJson writes both fields in a fixed order.
 */
package com.lorvidex.gateway.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier",
    "UnusedImport", "unused", "LocalVariableName", "MemberVisibilityCanBePrivate", "ClassName"
)
internal class ServiceAppointmentSlotResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceAppointmentSlotResponse>() {

  /**
   * Index order here must match the when branches in fromJson: 0 is time, 1 is available.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "available")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "time")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "available")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ServiceAppointmentSlotResponse").append(')') }

  override fun fromJson(reader: JsonReader): ServiceAppointmentSlotResponse {
    var time: String? = null
    var available: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field throws here rather than leaving the local unset.
        0 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        1 -> available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available", "available", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, so construction throws missingProperty;
    // a repeated key keeps its last value.
    return ServiceAppointmentSlotResponse(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        available = available ?: throw Util.missingProperty("available", "available", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServiceAppointmentSlotResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    stringAdapter.toJson(writer, value_.time)
    writer.name("available")
    booleanAdapter.toJson(writer, value_.available)
    writer.endObject()
  }
}
