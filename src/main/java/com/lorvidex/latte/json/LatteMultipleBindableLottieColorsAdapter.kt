/*
 * Reads a JSON object into a LottieColor, turning its fill and stroke color strings into bindings
 * kept on the reader under fresh random ids and taking the two path strings as they are. The
 * nested Factory gives Moshi this adapter for LottieColor requests. fromJson records which of the
 * four fields appeared in a bit mask. When all four are present it uses the plain constructor;
 * otherwise it uses the reflective defaults constructor so absent fields get their defaults.
 * Writing back to JSON is not supported.
 */
package com.lorvidex.latte.json

import com.lorvidex.latte.extensions.toBindingModel
import com.lorvidex.latte.models.LottieColor
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type
import java.util.UUID

class LatteMultipleBindableLottieColorsAdapter(moshi: Moshi): JsonAdapter<LottieColor>() {

    /**
     * Returns this adapter only when the requested type is exactly LottieColor, ignoring
     * annotations; null lets Moshi try the next factory.
     */
    object Factory : JsonAdapter.Factory {
        override fun create(
            type: Type,
            annotations: MutableSet<out Annotation>,
            moshi: Moshi
        ): JsonAdapter<*>? {
            if(type == LottieColor::class.java) {
                return LatteMultipleBindableLottieColorsAdapter(moshi)
            }
            return null
        }
    }

    /**
     * The order here fixes the indices selectName returns, 0 for fillColor through 3 for
     * strokePath, which the when branches and mask bits rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fillColor", "strokeColor",
            "fillPath", "strokePath")

        /**
         * Synthetic constructor of [LottieColor] that takes a mask of the values to default.
         */
        private val constructorRef by lazy {
            // Resolved once, on the first parse that lacks a field; its parameter order must match
            // the arguments passed in fromJson.
            LottieColor::class.java.getDeclaredConstructor(
                BindableValue::class.java,
                BindableValue::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        }

        init {
            moshi.adapter<BindableValue>(BindableValue::class.java,
                    setOf(
                            Binding("fillColor")
                    ), "fillColor")

            moshi.adapter<BindableValue>(BindableValue::class.java,
                    setOf(
                            Binding("strokeColor")
                    ), "strokeColor")
        }

        override fun fromJson(reader: JsonReader): LottieColor {
            reader.beginObject()
            var fillColor: String? = null
            var strokeColor: String? = null
            var fillPath: String? = null
            var strokePath: String? = null
            // Starts with all bits set, and each field read clears its bit: 1, 2, 4, 8. With only
            // fillColor and fillPath present, the mask is -1 and ~1 and ~4 = 0xFFFFFFFA, so bits 2
            // and 8 stay set and mark strokeColor and strokePath for defaulting.
            var mask = -1
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown keys are dropped together with their values.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        fillColor = reader.nextString()
                        mask = mask and 1.inv()
                    }
                    1 -> {
                        strokeColor = reader.nextString()
                        mask = mask and 2.inv()
                    }
                    2 -> {
                        fillPath = reader.nextString()
                        mask = mask and 4.inv()
                    }
                    3 -> {
                        strokePath = reader.nextString()
                        mask = mask and 8.inv()
                    }

                }
            }
            reader.endObject()

            // Each parse makes two new ids, so every LottieColor gets its own keys in the reader's
            // shared bindings map. Both entries are written even when a color was absent, built
            // from a null string.
            val fillColorId = UUID.randomUUID().toString()
            val strokeColorId = UUID.randomUUID().toString()

            reader.bindingsOf().bindings[fillColorId] = fillColor.toBindingModel()
            reader.bindingsOf().bindings[strokeColorId] = strokeColor.toBindingModel()

            // 0xfffffff0 has all four low bits cleared, meaning every field was read.
            return if (mask == 0xfffffff0.toInt()) {
                LottieColor(
                        BindableValue(fillColorId),
                        BindableValue(strokeColorId),
                        fillPath, strokePath
                )
            } else {
                val localConstructor = constructorRef
                // The trailing null fills the marker parameter. The colors are passed even when
                // absent, and the set mask bits tell the constructor which arguments to replace
                // with defaults.
                localConstructor.newInstance(
                        BindableValue(fillColorId),
                        BindableValue(strokeColorId),
                        fillPath,
                        strokePath,
                        mask,
                        null
                )
            }
        }

        /**
         * Always throws, whatever the value.
         */
        override fun toJson(writer: JsonWriter, value: LottieColor?) {
            val message = "LottieColor cannot be serialized back to JSON"
            throw UnsupportedOperationException(message)
        }

        override fun toString(): String {
            return buildString(33) {
                append("GeneratedJsonAdapter(").append("LottieColor")
                append(')')
            }
        }
}
