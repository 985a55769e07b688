/*
 * Moshi adapter for LatteScrollKeyFrames that maps a JSON object with "type" and "frames" keys,
 * reading the list through a List<LatteScrollKeyFrame> adapter built from the Moshi instance.
 * fromJson records which keys are present in a bitmask. With both keys present it calls the plain
 * constructor. Otherwise a cached reflective defaults constructor supplies RELATIVE or an empty
 * list for the missing key. toJson writes both keys for any non-null value.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatteScrollKeyFramesJsonAdapter(moshi: Moshi) : JsonAdapter<LatteScrollKeyFrames>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "frames")

    private val typeAdapter: JsonAdapter<KeyframeUnits> = moshi.adapter(KeyframeUnits::class.java, emptySet(), "type")

    /**
     * The parameterized type makes Moshi read each element with whatever adapter it has registered
     * for LatteScrollKeyFrame.
     */
    private val framesAdapter: JsonAdapter<List<LatteScrollKeyFrame>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LatteScrollKeyFrame::class.java),
        emptySet(),
        "frames"
    )

    @Volatile
    private var constructorRef: Constructor<LatteScrollKeyFrames>? = null

    override fun toString(): String = StringBuilder(42).run {
        append("GeneratedJsonAdapter(LatteScrollKeyFrames)")
        toString()
    }

    override fun fromJson(reader: JsonReader): LatteScrollKeyFrames {
        var type: KeyframeUnits? = null
        var frames: List<LatteScrollKeyFrame>? = null

        // Each cleared bit marks a property that was present in the JSON
        var localMask = -1
        reader.beginObject()

        loop@ while (true) {
            if (!reader.hasNext()) break@loop

            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values.
                    reader.skipValue()
                }

                0 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        // A JSON null for type is an error, not a request for the default.
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    localMask = localMask and (1.inv())
                }

                1 -> {
                    frames = framesAdapter.fromJson(reader)
                    if (frames == null) {
                        throw Util.unexpectedNull("frames", "frames", reader)
                    }
                    // Clears bit 1, which is the position of the frames parameter.
                    localMask = localMask and (2.inv())
                }
            }
        }
        reader.endObject()

        // Both bits cleared gives -4. For example, {"frames": []} leaves -3, with bit 0 still set,
        // so type defaults to RELATIVE; an empty object {} leaves -1 and yields RELATIVE with an
        // empty list.
        return if (localMask == -4) {
            LatteScrollKeyFrames(type as KeyframeUnits, frames as List<LatteScrollKeyFrame>)
        } else {
            // Missing properties fall back to the defaults through the synthetic constructor
            val constructor = constructorRef
                ?: LatteScrollKeyFrames::class.java.getDeclaredConstructor(
                    KeyframeUnits::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }

            // type or frames is null only while its mask bit is still set, so the constructor
            // substitutes the default rather than using the null.
            val instance = constructor.newInstance(
                type,
                frames,
                localMask,
                null
            )
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: LatteScrollKeyFrames?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Both keys are always written, including values that equal the defaults.
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("frames")
        framesAdapter.toJson(writer, value.frames)
        writer.endObject()
    }
}
