/*
 * Converts LatteRecyclerModel to and from a JSON object with five keys. fromJson reads the keys in
 * any order and skips unknown ones. Only lastItemLoadRepeaterId, the one parameter with a default,
 * clears a bit in mask0. When that key was seen, the plain constructor runs; otherwise a cached
 * reflective constructor lets the default apply. toJson writes all five keys in declaration order.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LatteRecyclerModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteRecyclerModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("columns", "paginatedScroll", "disableTouch", "scrollPosition", "lastItemLoadRepeaterId")

    private val columnsAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "columns")

    /**
     * Shared by paginatedScroll and disableTouch, which both read and write a boxed Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "paginatedScroll")

    private val scrollPositionAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(
            BindableValue::class.java,
            setOf(Binding("scrollPosition")),
            "scrollPosition",
        )

    private val lastItemLoadRepeaterIdAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "lastItemLoadRepeaterId"
        )

    /**
     * Caches the reflective constructor with defaults. A racing thread at worst looks it up again
     * and stores an equal one.
     */
    @Volatile
    private var constructorRef: Constructor<LatteRecyclerModel>? = null

    override fun fromJson(`reader`: JsonReader): LatteRecyclerModel {
        var columns: Int? = null
        var paginatedScroll: Boolean? = null
        var disableTouch: Boolean? = null
        var scrollPosition: BindableValue? = null
        var lastItemLoadRepeaterId: String? = null
        // Bits stay set for properties absent from the JSON, so their defaults apply.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the value read earlier. Cases 0 to 3 clear no
            // bit because those parameters have no default.
            when (reader.selectName(options)) {
                0 -> {
                    columns = columnsAdapter.fromJson(reader)
                }

                1 -> {
                    paginatedScroll = booleanAdapter.fromJson(reader)
                }

                2 -> {
                    disableTouch = booleanAdapter.fromJson(reader)
                }

                3 -> {
                    scrollPosition = scrollPositionAdapter.fromJson(reader)
                }

                4 -> {
                    lastItemLoadRepeaterId = lastItemLoadRepeaterIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0x10 is ever cleared, so mask0 is either -17 (~0x10, key present) or -1 (key
        // absent, constructor path). Absent keys other than lastItemLoadRepeaterId simply stay
        // null.
        if (mask0 == -17) {
            return LatteRecyclerModel(
                columns = columns,
                paginatedScroll = paginatedScroll,
                disableTouch = disableTouch,
                scrollPosition = scrollPosition,
                lastItemLoadRepeaterId = lastItemLoadRepeaterId
            )
        } else {
            // The parameter types mirror the five properties, followed by the int mask and the
            // marker type that the constructor with defaults takes; the null passed last below
            // fills that marker slot.
            val localConstructor: Constructor<LatteRecyclerModel> = this.constructorRef
                ?: LatteRecyclerModel::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    BindableValue::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                columns,
                paginatedScroll,
                disableTouch,
                scrollPosition,
                lastItemLoadRepeaterId,
                mask0,
                null
            )
        }
    }

    /**
     * Field order here is fixed and does not depend on the order in which keys were read. A null
     * model throws, so callers that need null output must wrap the adapter with nullSafe.
     */
    override fun toJson(`writer`: JsonWriter, value_: LatteRecyclerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("columns")
        columnsAdapter.toJson(writer, value_.columns)

        writer.name("paginatedScroll")
        booleanAdapter.toJson(writer, value_.paginatedScroll)

        writer.name("disableTouch")
        booleanAdapter.toJson(writer, value_.disableTouch)

        writer.name("scrollPosition")
        scrollPositionAdapter.toJson(writer, value_.scrollPosition)

        writer.name("lastItemLoadRepeaterId")
        lastItemLoadRepeaterIdAdapter.toJson(writer, value_.lastItemLoadRepeaterId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LatteRecyclerModel)"
}
