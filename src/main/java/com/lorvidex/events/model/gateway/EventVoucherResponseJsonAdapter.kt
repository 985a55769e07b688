/*
 * Converts EventVoucherResponse to and from JSON. fromJson reads token, type, refreshInterval and
 * meta in any order and clears a mask0 bit for each defaulted parameter it sees. It then calls the
 * plain constructor when both defaulted keys were present, or otherwise a cached reflective
 * constructor that fills in defaults. toJson writes all four keys, with metadata under meta
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventVoucherResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventVoucherResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "type",
      "refreshInterval", "meta")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "token")

  /**
   * One boxed Int adapter serves both type and refreshInterval, so either may be null
   */
  private val intAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "type")

  private val metadataAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter<Map<String, Any>>(
          Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java),
      emptySet(), "metadata")

  @Volatile
  private var constructorRef: Constructor<EventVoucherResponse>? = null

  override fun fromJson(reader: JsonReader): EventVoucherResponse {
    // A cleared bit marks a parameter with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    var token: String? = null
    var type: Int? = null
    var refreshInterval: Int? = null
    var metadata: Map<String, Any>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        // type has no mask bit; when it is absent or null, it is passed as null
        1 -> type = intAdapter.fromJson(reader)
        2 -> {
          refreshInterval = intAdapter.fromJson(reader)
          // Bit 2 is refreshInterval's parameter position; clearing it even for a null value
          // passes an explicit null through instead of taking the default
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // An explicit null meta is rejected, but a missing one leaves bit 3 set so the default
          // applies
          metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata",
              "meta", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -13 is -1 with bits 2 and 3 cleared (4 + 8 = 12). Omitting meta leaves bit 3 set and gives
    // -5, and omitting both keys gives -1; either way the read goes to the reflective branch,
    // where metadata falls back to emptyMap()
    if (mask0 == -13) {
      // Every parameter with a default value was present, so the primary constructor is enough
      return EventVoucherResponse(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          type = type,
          refreshInterval = refreshInterval,
          metadata = metadata as Map<String, Any>
      )
    } else {
      // The synthetic constructor fills in defaults for the parameters whose mask bit is still set
      val localConstructor: Constructor<EventVoucherResponse> = this.constructorRef ?:
          EventVoucherResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, MutableMap::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The cached constructor takes the four property types plus an Int mask and the marker
          // type, and these must track EventVoucherResponse's constructor or the lookup throws
          this.constructorRef = it }
      // For each bit still set, the constructor ignores the passed null and uses the default;
      // token stays required on both paths
      return localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          type,
          refreshInterval,
          metadata,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all four keys in declaration order; a null value is refused with NullPointerException
   */
  override fun toJson(writer: JsonWriter, value: EventVoucherResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("refreshInterval")
    intAdapter.toJson(writer, value.refreshInterval)
    writer.name("meta")
    metadataAdapter.toJson(writer, value.metadata)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EventVoucherResponse)"
}
