/*
 * Reads and writes LatteHtmlModel JSON, passing the single html value through an adapter that
 * Moshi selects by the Binding qualifier with id html. If the html key is present, its value, null
 * included, goes to the public constructor. If it is absent, a cached reflective default-argument
 * constructor leaves html at its declared default, null.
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

class LatteHtmlModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteHtmlModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "html"
    )

    /**
     * The qualifier set makes Moshi look up a BindableValue adapter registered for Binding(id =
     * "html") rather than a plain one.
     */
    private val nullableBindableValueAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(
            BindableValue::class.java,
            setOf(Binding(id = "html")), "html"
        )

    @Volatile
    private var constructorRef: Constructor<LatteHtmlModel>? = null

    override fun fromJson(reader: JsonReader): LatteHtmlModel {
        // Bit 0 stands for html; -2 is -1 with that bit cleared, which means the key was read.
        var mask0 = -1
        reader.beginObject()
        var html: BindableValue? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    html = nullableBindableValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            LatteHtmlModel(
                html
            )
        } else {
            // The parameter types (BindableValue, int, DefaultConstructorMarker) must match the
            // synthetic constructor; the mask of -1 that reaches it makes it apply html's default.
            val constructorRef = this.constructorRef ?: LatteHtmlModel::class.java.getDeclaredConstructor(
                BindableValue::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            constructorRef.newInstance(
                html,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LatteHtmlModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        nullableBindableValueAdapter.toJson(writer, value.html)
        writer.endObject()
    }

    /**
     * Capacity 36 = 21 + 14 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LatteHtmlModel").append(')')
    }
}
