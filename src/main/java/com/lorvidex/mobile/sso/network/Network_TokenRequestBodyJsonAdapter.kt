/*
 * Converts a request body with one required string, token, to and from a JSON object through
 * Moshi, with the String adapter fetched once at construction. fromJson matches names against a
 * prebuilt option list and skips all other names. toJson writes the single field and rejects a
 * null body.
 */
package com.lorvidex.mobile.sso.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class `Network_TokenRequestBodyJsonAdapter`(moshi: Moshi) : JsonAdapter<Network.TokenRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun fromJson(reader: JsonReader): Network.TokenRequestBody {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for token fails here at once; if token appears twice, the later value wins.
        0 -> token = tokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when the object held no token name at all, e.g. {} or {"id":1}.
    if (token == null) {
      throw Util.missingProperty("token", "token", reader)
    }
    return Network.TokenRequestBody(
        token = token
    )
  }

  public override fun toJson(writer: JsonWriter, value: Network.TokenRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    tokenAdapter.toJson(writer, value.token)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Network.TokenRequestBody").append(')') }
}
