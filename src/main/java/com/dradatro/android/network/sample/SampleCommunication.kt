/*
 * Sets up how sample endpoint JSON is mapped to and from objects, and names and sizes the
 * communication for BaseCommunication. The resource serializer chooses an attributes class from
 * each resource's type string. The Gson setup registers structure deserializers, drops SampleType
 * values when writing JSON and keeps null fields.
 */
package com.dradatro.android.network.sample

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.sample.legacy.data.base.SampleType
import com.dradatro.android.network.sample.data.communication.SampleStructure
import com.dradatro.android.network.sample.data.communication.TraceStructure
import com.dradatro.android.network.sample.data.trace.TraceAttributes

/**
 * Communication class for the sample endpoint, which configures its Gson setup.
 *
 */
class SampleCommunication(configuration: RtNetworkConfiguration)
  : BaseCommunication<SampleEndpoint>(
  SampleEndpoint::class.java,
  configuration) {

  override fun getResourceSerializer(): ResourceSerializer {
    return object : ResourceSerializer() {

      /**
       * Both trace types share TraceAttributes. For example, "gps_trace" gives TraceAttributes,
       * while "run" or any other type goes through SampleType.parse.
       */
      override fun getAttributesClass(type: String) = when(type) {
        "gps_trace", "heart_rate_trace" -> TraceAttributes::class.java
        else -> SampleType.parse(type).attributesClass
      }

      /**
       * Only "event_trace" is built by hand, and it returns null for every other type.
       */
      override fun deserializeAttributes(type: String, json: JsonElement, context: JsonDeserializationContext)
          = when(type) {
        "event_trace" -> TraceAttributes().apply {
          // The value stored is the JSON text of the "trace" member, produced by toString().
          trace = json.asJsonObject["trace"].toString()
        }
        else -> null
      }
    }
  }

  override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
    // Both structure types get a CommunicationDeserializer bound to their own class.
    gsonBuilder.registerTypeAdapter(
        SampleStructure::class.java,
        CommunicationDeserializer<SampleStructure>(
            SampleStructure::class.java))
    gsonBuilder.registerTypeAdapter(
        TraceStructure::class.java,
        CommunicationDeserializer(TraceStructure::class.java)
    )
    // Field names never cause a skip. Any value whose class is SampleType is left out when
    // serializing, and deserialization is not affected.
    gsonBuilder.addSerializationExclusionStrategy(object : ExclusionStrategy {
      override fun shouldSkipField(f: FieldAttributes): Boolean {
        return false
      }

      override fun shouldSkipClass(cls: Class<*>): Boolean {
        return cls == SampleType::class.java
      }
    })
    // Null fields are written as JSON null instead of being omitted.
    gsonBuilder.serializeNulls()
  }

  // 10 MB
  override fun getCacheSize() = 10L * 1024L * 1024L

  /**
   * This method and getTag return the same string.
   */
  override fun getCommunicationName(): String {
    return "SampleCommunication"
  }

  override fun getTag(): String {
    return "SampleCommunication"
  }
}
