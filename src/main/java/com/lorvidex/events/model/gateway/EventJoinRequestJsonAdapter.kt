/*
 * Converts EventJoinRequest to and from a JSON object with five optional keys. fromJson stores
 * each value in a local and clears one bit of mask0 for each key it reads. If every key was read,
 * it calls the primary constructor. Otherwise it passes the values and the mask to Kotlin's
 * synthetic defaults constructor, which is found once by reflection and cached in constructorRef.
 * toJson writes all five keys in declaration order through the matching adapters.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

public class EventJoinRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EventJoinRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("allocationId", "locationId",
        "waitingList", "time", "metadata")

    /**
     * Uses the boxed Long type to match the nullable Long? fields. allocationId and locationId
     * both use it.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "allocationId")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "waitingList")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "time")

    /**
     * The map type is built as java.util.Map with String keys and String values so that Moshi
     * resolves a map adapter for the metadata object.
     */
    private val metadataAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
        emptySet(), "metadata")

    @Volatile
    private var constructorRef: Constructor<EventJoinRequest>? = null

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): EventJoinRequest {
        reader.beginObject()
        var allocationId: Long? = null
        var locationId: Long? = null
        var waitingList: Boolean? = null
        var time: String? = null
        var metadata: Map<String, String>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null still counts as present: the bit is cleared and the property
                    // receives that null.
                    allocationId = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000001.inv()
                }

                1 -> {
                    locationId = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }

                2 -> {
                    waitingList = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000004.inv()
                }

                3 -> {
                    time = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000008.inv()
                }

                4 -> {
                    metadata = metadataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000010.inv()
                }
            }
        }
        reader.endObject()
        // -0x20 has every bit set except bits 0 to 4, so it means all five keys were read and no
        // default is needed.
        return if (mask0 == -0x20) {
            EventJoinRequest(
                allocationId = allocationId,
                locationId = locationId,
                waitingList = waitingList,
                time = time,
                metadata = metadata
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<EventJoinRequest>? = this.constructorRef
            if (localConstructor == null) {
                // The synthetic signature lists the five properties, then the int mask whose set
                // bits mean "use the default", then a marker parameter that receives null.
                EventJoinRequest::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            } else {
                localConstructor
            }.newInstance(
                allocationId,
                locationId,
                waitingList,
                time,
                metadata,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value_: EventJoinRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every property is written, including null ones. Whether a null actually appears in the
        // output is left to the writer's serializeNulls setting.
        writer.name("allocationId")
        longAdapter.toJson(writer, value_.allocationId)
        writer.name("locationId")
        longAdapter.toJson(writer, value_.locationId)
        writer.name("waitingList")
        booleanAdapter.toJson(writer, value_.waitingList)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("metadata")
        metadataAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EventJoinRequest").append(')')
    }.toString()
}
