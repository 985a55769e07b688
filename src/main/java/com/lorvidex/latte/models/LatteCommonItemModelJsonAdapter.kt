/*
 * Converts LatteCommonItemModel to and from JSON by hand, with one adapter per field type.
 * fromJson reads names in any order and records each field it sees by clearing that field's bit in
 * an int mask. When all eight fields were read, it calls the primary constructor. Otherwise it
 * calls a reflective constructor that takes the mask, so absent fields get their declared
 * defaults. toJson writes all eight names in a fixed order.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatteCommonItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteCommonItemModel>() {
    /**
     * Position in this list is the index selectName returns, so 0 is "id" and 7 is "automationId".
     * The JSON name "properties" has index 5, which fills layoutProperties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "type", "children", "repeater", "action", "properties", "scrollKeyFrames", "automationId")

    /**
     * One string adapter is shared by id, type and automationId.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val childrenAdapter: JsonAdapter<List<LatteItemModel<*>>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(LatteItemModel::class.java, Types.subtypeOf(Any::class.java))), emptySet(), "children")
    private val repeaterAdapter: JsonAdapter<LatteRepeaterModel?> =
        moshi.adapter(LatteRepeaterModel::class.java, emptySet(), "repeater")
    private val actionAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "action")
    private val layoutPropertiesAdapter: JsonAdapter<LatteBindableProperties?> =
        moshi.adapter(LatteBindableProperties::class.java, emptySet(), "layoutProperties")

    /**
     * Declared non-nullable, matching the field's non-null type; a JSON null for this key is
     * rejected in fromJson.
     */
    private val scrollKeyFramesAdapter: JsonAdapter<Map<String, LatteScrollKeyFramesModel>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, LatteScrollKeyFramesModel::class.java), emptySet(), "scrollKeyFrames")

    /**
     * Caches the reflective constructor after the first lookup, so later partial objects skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<LatteCommonItemModel>? = null

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("LatteCommonItemModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LatteCommonItemModel {
        var id: String? = null
        var type: String? = null
        var children: List<LatteItemModel<*>>? = null
        var repeater: LatteRepeaterModel? = null
        var action: Map<String, Any?>? = null
        var layoutProperties: LatteBindableProperties? = null
        var scrollKeyFrames: Map<String, LatteScrollKeyFramesModel>? = null
        var automationId: String? = null
        // -1 has every bit set; bit n (value 1 shl n) is cleared once option n has been read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values so that the read continues at
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the field keeps null instead
                    // of taking its default.
                    mask = mask and 1.inv()
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    children = childrenAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    repeater = repeaterAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    action = actionAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    layoutProperties = layoutPropertiesAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    scrollKeyFrames = scrollKeyFramesAdapter.fromJson(reader)
                    if (scrollKeyFrames == null) {
                        // Util.unexpectedNull builds an exception naming the field and reader
                        // path, so a JSON null cannot reach the non-null property.
                        throw Util.unexpectedNull("scrollKeyFrames", "scrollKeyFrames", reader)
                    }
                    mask = mask and 64.inv()
                }

                7 -> {
                    automationId = stringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
            }
        }
        // After the object closes, every bit still set marks an absent key. Reading all eight
        // clears bits 0 to 7, giving -256, while reading only id and type leaves -4, which goes to
        // the else branch.
        reader.endObject()
        // All eight fields present: the primary constructor can be used directly.
        return if (mask == -256) {
            LatteCommonItemModel(
                id = id,
                type = type,
                children = children,
                repeater = repeater,
                action = action,
                layoutProperties = layoutProperties,
                scrollKeyFrames = scrollKeyFrames as Map<String, LatteScrollKeyFramesModel>,
                automationId = automationId
            )
        } else {
            // The looked-up constructor takes the eight fields plus an int mask and a marker
            // parameter. A set bit makes it use the declared default, so an absent scrollKeyFrames
            // (bit 64 set) becomes emptyMap() rather than the null local.
            val localConstructor: Constructor<LatteCommonItemModel> = this.constructorRef
                ?: LatteCommonItemModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    LatteRepeaterModel::class.java,
                    Map::class.java,
                    LatteBindableProperties::class.java,
                    Map::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Null is passed for the marker parameter; the mask argument selects the defaults.
            localConstructor.newInstance(
                id,
                type,
                children,
                repeater,
                action,
                layoutProperties,
                scrollKeyFrames,
                automationId,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LatteCommonItemModel?
    ) {
        // Nulls are rejected here rather than written, so callers that hold nullable values must
        // wrap the adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("children")
        childrenAdapter.toJson(writer, value_.children)
        writer.name("repeater")
        repeaterAdapter.toJson(writer, value_.repeater)
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        // layoutProperties goes out under "properties", the same name fromJson reads, so a written
        // object reads back into the same field.
        writer.name("properties")
        layoutPropertiesAdapter.toJson(writer, value_.layoutProperties)
        writer.name("scrollKeyFrames")
        scrollKeyFramesAdapter.toJson(writer, value_.scrollKeyFrames)
        writer.name("automationId")
        stringAdapter.toJson(writer, value_.automationId)
        writer.endObject()
    }
}
