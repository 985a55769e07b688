package com.lorvidex.events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoucherQrDataJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherQrData>() {
  /**
   * The name order here sets the indices matched in fromJson: 0 is "a", 1 is "b".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("a", "b")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "a")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "b")

  override fun fromJson(reader: JsonReader): VoucherQrData {
    reader.f()
    // Null marks a field not yet seen; a repeated name overwrites the earlier value, and a JSON
    // null throws.
    var a: String? = null
    var b: Int? = null
    while (reader.l()) {
      when (reader.N(options)) {
        -1 -> {
          reader.R()
          reader.S()
        }
        0 -> {
          a =
            stringAdapter.fromJson(reader) ?: throw Util.m("a", "a", reader)
        }
        1 -> {
          b =
            intAdapter.fromJson(reader) ?: throw Util.m("b", "b", reader)
        }
      }
    }
    reader.i()
    // Fields never seen are still null here and throw.
    return VoucherQrData(
      a = a ?: throw Util.g("a", "a", reader),
      b = b ?: throw Util.g("b", "b", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VoucherQrData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.n("a")
    stringAdapter.toJson(writer, value.a)
    writer.n("b")
    intAdapter.toJson(writer, value.b)
    writer.j()
  }

  override fun toString(): String {
    // Capacity 35 fits "GeneratedJsonAdapter(VoucherQrData)" exactly: 21 + 13 + 1.
    return buildString(35) {
      append("GeneratedJsonAdapter(")
      append("VoucherQrData")
      append(')')
    }
  }
}
