/*
 * Reads a list of BindingStatePath from JSON in one of two forms. An array is decoded element by
 * element with Moshi's BindingStatePath adapter. Any other single value is turned into a binding
 * model and wrapped in a one-item list. The nested Factory hands this adapter to Moshi only for
 * lists of BindingStatePath, and writing back is refused.
 */
package com.lorvidex.latte.json

import com.lorvidex.latte.extensions.toBindingModel
import com.lorvidex.latte.models.BindingStatePath
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class BindingStatePathListAdapter(moshi: Moshi) : JsonAdapter<List<BindingStatePath>>() {
    /**
     * nonNull makes a JSON null element throw instead of returning null, so the !! below never
     * meets null.
     */
    private val elementAdapter: JsonAdapter<BindingStatePath> =
        moshi.adapter(BindingStatePath::class.java).nonNull()

    override fun fromJson(reader: JsonReader): List<BindingStatePath>? {
        return if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            // List format
            val result = mutableListOf<BindingStatePath>()
            reader.beginArray()
            while (reader.hasNext()) {
                result.add(element = elementAdapter.fromJson(reader)!!)
            }
            reader.endArray()
            result
        } else {
            // String shorthand format - return single-item list
            val jsonValue = reader.readJsonValue()
            val bindingModel = jsonValue?.toString().toBindingModel()
            listOf(
                element = BindingStatePath(
                    result = bindingModel
                )
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: List<BindingStatePath>?) {
        throw UnsupportedOperationException("BindingStatePath cannot be serialized back to JSON")
    }

    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            if (type is ParameterizedType && type.rawType == List::class.java) {
                val typeArgs = type.actualTypeArguments
                // Only the first type argument is checked. Lists of other element types return
                // null so Moshi tries its next factory.
                if (typeArgs.firstOrNull() == BindingStatePath::class.java) {
                    return BindingStatePathListAdapter(moshi)
                }
            }
            return null
        }
    }
}
