/*
 * Moshi adapter that reads and writes LatteScrollKeyFrame as a JSON object with "position" and
 * "properties" keys, passing each value to an adapter obtained from the Moshi instance. fromJson
 * walks the object once and records which keys appeared in a bitmask. When both keys appeared it
 * calls the ordinary constructor. When a key is missing it calls Kotlin's defaults constructor
 * instead, which it looks up by reflection and caches. toJson always writes both keys in a fixed
 * order and rejects a null frame.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatteScrollKeyFrameJsonAdapter(moshi: Moshi) : JsonAdapter<LatteScrollKeyFrame>() {
    /**
     * Key order fixes the indexes selectName returns: 0 for position, 1 for properties and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position", "properties")

    private val positionAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "position")

    private val propertiesAdapter: JsonAdapter<LatteRawProperties> = moshi.adapter(LatteRawProperties::class.java, emptySet(), "properties")

    /**
     * Caches the reflective lookup; it is volatile so other threads see a published constructor,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LatteScrollKeyFrame>? = null

    /**
     * The capacity of 41 equals the length of the appended text.
     */
    override fun toString(): String = StringBuilder(41).run {
        append("GeneratedJsonAdapter(LatteScrollKeyFrame)")
        toString()
    }

    override fun fromJson(reader: JsonReader): LatteScrollKeyFrame {
        // Starts at 0.0 rather than null, so when position is absent this 0.0 still reaches the
        // defaults constructor, with bit 0 still set.
        var position: Double? = 0.0
        var properties: LatteRawProperties? = null

        // Each cleared bit marks a property that was present in the JSON
        var localMask = -1
        reader.beginObject()

        loop@ while (true) {
            if (!reader.hasNext()) break@loop

            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipValue()
                }

                0 -> {
                    position = positionAdapter.fromJson(reader)
                    if (position == null) {
                        // An explicit JSON null is rejected rather than treated as an absent key.
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                    // Clears bit 0; a repeated key re-reads the value and clears the same bit
                    // again.
                    localMask = localMask and (1.inv())
                }

                1 -> {
                    properties = propertiesAdapter.fromJson(reader)
                    if (properties == null) {
                        throw Util.unexpectedNull("properties", "properties", reader)
                    }
                    localMask = localMask and (2.inv())
                }
            }
        }
        reader.endObject()

        // -4 is every bit set except bits 0 and 1, so it means both keys appeared; with only
        // position present the mask is -2 and the else branch runs.
        return if (localMask == -4) {
            // These values cannot be null here, because each bit is cleared only after its value
            // passed the null check.
            LatteScrollKeyFrame(position!!, properties as LatteRawProperties)
        } else {
            // Missing properties fall back to the defaults through the synthetic constructor
            val constructor = constructorRef
                ?: LatteScrollKeyFrame::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    LatteRawProperties::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }

            // The trailing null fills the DefaultConstructorMarker slot, and the bits still set in
            // localMask select the class's declared defaults for the missing keys.
            val instance = constructor.newInstance(
                position,
                properties,
                localMask,
                null
            )
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: LatteScrollKeyFrame?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Both keys are always written, so output read back through fromJson takes the -4 path.
        writer.beginObject()
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("properties")
        propertiesAdapter.toJson(writer, value.properties)
        writer.endObject()
    }
}
