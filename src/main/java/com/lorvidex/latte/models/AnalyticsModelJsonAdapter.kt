/*
 * Converts AnalyticsModel to and from JSON objects with Moshi. fromJson reads keys by index
 * through options, skips unknown keys, fills local variables and records in a bit mask whether the
 * defaulted attributes parameter was read. It then calls the primary constructor if attributes was
 * read, and otherwise a synthetic constructor, found by reflection, that applies the Kotlin
 * default. toJson writes the four keys in a fixed order, and both directions hand each value to
 * one of the two child adapters built in the constructor.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AnalyticsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsModel>() {

    /**
     * Each name's position here is the branch number that selectName returns in fromJson, so the
     * order must stay in step with those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "eventName",
        "screenName",
        "screenType",
        "attributes"
    )

    /**
     * This one nullable String adapter serves all three string fields, so a JSON null becomes a
     * null property.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "eventName"
    )

    private val attributesAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        ),
        emptySet(),
        "attributes"
    )

    /**
     * The synthetic constructor is cached after its first lookup, and it is volatile so that a
     * reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<AnalyticsModel>? = null

    override fun fromJson(reader: JsonReader): AnalyticsModel? {
        var eventName: String? = null
        var screenName: String? = null
        var screenType: String? = null
        var attrs: Map<String, String>? = null
        // Bit mask of parameters that still take their default; -1 has every bit set, so
        // attributes is defaulted unless its key is read.
        var i: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> eventName = stringAdapter.fromJson(reader)
                1 -> screenName = stringAdapter.fromJson(reader)
                2 -> screenType = stringAdapter.fromJson(reader)
                3 -> {
                    attrs = attributesAdapter.fromJson(reader)
                    // Clears bit 3, the attributes parameter: -1 and -9 gives -9. An explicit JSON
                    // null also clears the bit, so attributes ends up null, not emptyMap.
                    i = i and -9
                }
            }
        }
        reader.endObject()
        return if (i == -9) {
            AnalyticsModel(
                eventName,
                screenName,
                screenType,
                attrs
            )
        } else {
            // For {"eventName":"a"}, i stays -1, so this path passes mask -1 and null, and the
            // constructor fills attributes with emptyMap().
            var localConstructor: Constructor<AnalyticsModel>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = AnalyticsModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            localConstructor!!.newInstance(
                eventName,
                screenName,
                screenType,
                attrs,
                i,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventName")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("screenName")
        stringAdapter.toJson(writer, value_.screenName)
        writer.name("screenType")
        stringAdapter.toJson(writer, value_.screenType)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 36 is 21 prefix characters, plus 14 for the class name, plus 1 for the
        // closing parenthesis.
        val sb: StringBuilder = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("AnalyticsModel").append(')')
        return sb.toString()
    }
}
