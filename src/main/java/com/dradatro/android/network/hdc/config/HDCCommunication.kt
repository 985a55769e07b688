/*
 * Sets up network communication for HDCEndpoint on top of BaseCommunication by supplying a
 * resource serializer, a log tag and extra Gson setup. The serializer maps the resource type
 * "data_transfer_approval" to HDCAttributes, both when decoding attributes and when reporting the
 * attributes class, and returns null for any other type. The Gson setup registers a
 * CommunicationDeserializer for HDCStructure.
 */
package com.dradatro.android.network.hdc.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.hdc.data.HDCAttributes
import com.dradatro.android.network.hdc.data.HDCStructure
import com.dradatro.android.network.hdc.endpoint.HDCEndpoint

internal class HDCCommunication(configuration: RtNetworkConfiguration) : BaseCommunication<HDCEndpoint>(HDCEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer {
        return object : ResourceSerializer() {

            /**
             * The result is null when the type is unknown or when context is null.
             */
            override fun deserializeAttributes(resourceType: String?, element: JsonElement?, context: JsonDeserializationContext?): Attributes? {
                return when (resourceType) {
                    "data_transfer_approval" -> context?.deserialize(element, HDCAttributes::class.java)
                    else -> null
                }
            }

            /**
             * Keep this type string in step with deserializeAttributes, so both methods answer the
             * same types.
             */
            override fun getAttributesType(resourceType: String): Class<out Attributes>? {
                return when (resourceType) {
                    "data_transfer_approval" -> HDCAttributes::class.java
                    else -> null
                }
            }
        }
    }

    override fun getTag(): String {
        return "HDCCommunication"
    }

    /**
     * Without this registration, HDCStructure would not be handled by CommunicationDeserializer.
     */
    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(HDCStructure::class.java, CommunicationDeserializer(HDCStructure::class.java))
    }
}
