/*
 * Reads and writes SetAllocationAction as a JSON object with the keys allocation and location,
 * using a non-null string adapter for the first and a nullable one for the second. fromJson walks
 * the object once, dispatching each name by its index in options and skipping any unknown name
 * together with its value.
 */
package com.lorvidex.events.latte.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SetAllocationActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetAllocationAction>() {
  /**
   * These indices drive the when in fromJson: 0 is allocation, 1 is location, and -1 is any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allocation", "location")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "allocation")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "location")

  override fun fromJson(reader: JsonReader): SetAllocationAction {
    var allocation: String? = null

    var location: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            allocation = stringAdapter.fromJson(reader)
            // An explicit JSON null for allocation fails at once rather than being treated as
            // absent.
            if (allocation == null) {
              throw Util.unexpectedNull("allocation", "allocation", reader)
            }
        }
        1 -> location = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing allocation key fails here, while a missing or null location simply stays null.
    return SetAllocationAction(
        allocation = allocation ?: throw Util.missingProperty("allocation", "allocation", reader),
        location = location
    )
  }

  override fun toJson(writer: JsonWriter, value: SetAllocationAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allocation")
    stringAdapter.toJson(writer, value.allocation)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value.location)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SetAllocationAction").append(')') }
}
