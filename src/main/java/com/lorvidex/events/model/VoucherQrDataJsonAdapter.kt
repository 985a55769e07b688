/*
 * Converts VoucherQrData to and from a JSON object with keys "a" and "b", taking value adapters
 * from the given Moshi. Reading matches each key against prebuilt options and skips unknown keys.
 * It builds the object only after the whole JSON object is consumed.
 */
package com.lorvidex.events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoucherQrDataJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherQrData>() {
  /**
   * Index order must match the when branches below: 0 is "a", 1 is "b".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("a", "b")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "a")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "b")

  override fun fromJson(reader: JsonReader): VoucherQrData {
    reader.beginObject()
    var a: String? = null
    var b: Int? = null
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, so extra fields are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here instead of leaving a unset, and a repeated key
          // overwrites the earlier value.
          a =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("a", "a", reader)
        }
        1 -> {
          b =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("b", "b", reader)
        }
      }
    }
    reader.endObject()
    // A key missing from the object is reported only here, after endObject.
    return VoucherQrData(
      a = a ?: throw Util.missingProperty("a", "a", reader),
      b = b ?: throw Util.missingProperty("b", "b", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VoucherQrData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("a")
    stringAdapter.toJson(writer, value.a)
    writer.name("b")
    intAdapter.toJson(writer, value.b)
    writer.endObject()
  }

  override fun toString(): String {
    // 35 is exactly the length of the resulting text.
    return buildString(35) {
      append("GeneratedJsonAdapter(")
      append("VoucherQrData")
      append(')')
    }
  }
}
