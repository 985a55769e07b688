/*
 * Converts BindingStatePath to and from JSON with Moshi. fromJson rejects an explicit null for
 * either key and rejects a missing result, but it lets match be absent. When match is absent, a
 * synthetic constructor found by reflection applies the emptyList default; when match was read,
 * the primary constructor is called directly. Unknown keys are skipped, a repeated key keeps its
 * last value, and toJson writes match and then result.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindingModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BindingStatePathJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BindingStatePath>() {

    /**
     * The branch numbers in fromJson are the positions of these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "match",
        "result"
    )

    private val matchAdapter: JsonAdapter<List<LatteStateMatchModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            LatteStateMatchModel::class.java
        ),
        emptySet(),
        "match"
    )

    private val resultAdapter: JsonAdapter<BindingModel> = moshi.adapter(
        BindingModel::class.java,
        emptySet(),
        "result"
    )

    @Volatile
    private var constructorRef: Constructor<BindingStatePath>? = null

    override fun fromJson(reader: JsonReader): BindingStatePath? {
        var match: List<LatteStateMatchModel>? = null
        var result: BindingModel? = null
        // Bit 0 set means match takes its default; the mask starts at -1, with all bits set.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    match = matchAdapter.fromJson(reader)
                    if (match == null) {
                        // An explicit null is rejected even though match has a default; only an
                        // absent key gives emptyList.
                        throw Util.unexpectedNull(
                            "match",
                            "match",
                            reader
                        )
                    }
                    // -1 and -2 gives -2, which clears only bit 0.
                    mask0 = mask0 and -2
                }
                1 -> {
                    result = resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull(
                            "result",
                            "result",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // A mask of -2 means match was read, so no default is needed and the primary constructor
        // is used.
        return if (mask0 == -2) {
            // Drops the nullable type: bit 0 is cleared only after a non-null match has been
            // stored.
            match as List<LatteStateMatchModel>
            // result has no default, so its absence is checked in both branches, after the object
            // has been closed.
            if (result == null) {
                throw Util.missingProperty(
                    "result",
                    "result",
                    reader
                )
            }

            BindingStatePath(
                match,
                result,
            )
        } else {
            // Looked up once with the two parameter types plus the mask int and the marker, then
            // cached for later calls.
            var localConstructor: Constructor<BindingStatePath>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = BindingStatePath::class.java.getDeclaredConstructor(
                    List::class.java,
                    BindingModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Passes match as null with mask -1, so the constructor substitutes emptyList().
            localConstructor!!.newInstance(
                match,
                result ?: throw Util.missingProperty(
                "result",
                "result",
                reader
                ),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BindingStatePath?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("match")
        matchAdapter.toJson(writer, value_.match)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is 21 prefix characters, plus 16 for the class name, plus 1 for the parenthesis.
        val sb: StringBuilder = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("BindingStatePath").append(')')
        return sb.toString()
    }
}
