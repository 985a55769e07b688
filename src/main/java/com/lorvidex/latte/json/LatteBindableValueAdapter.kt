package com.lorvidex.latte.json

import com.lorvidex.latte.bindings.parseBindings
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.bindings.BindingModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * JSON adapter for [BindableValue] instances.
 *
 * This adapter creates a [BindingModel] instance from the JSON value and stores it in the
 * reader's bindings map under the binding id. The returned [BindableValue] refers to it by that id.
 */
internal class LatteBindableValueAdapter(private val bindingId: String) : JsonAdapter<BindableValue>() {
    override fun fromJson(reader: JsonReader): BindableValue {
        // Any JSON value, including objects and numbers, is kept as its string form so bindings
        // can be parsed from it.
        val jsonValue = reader.readJsonValue()?.toString()
        val parsedBindings = parseBindings(jsonValue)
        val bindingModel = BindingModel(
            tokens = parsedBindings?.toList().orEmpty(),
            originalString = jsonValue
        )
        // The model goes into the reader's current bindings map; a later value with the same
        // binding id in that map replaces it.
        reader.bindingsOf().bindings[bindingId] = bindingModel

        // Holds only the id; the value itself has to be looked up in the bindings map filled
        // above.
        return BindableValue(id = bindingId)
    }

    override fun toJson(writer: JsonWriter, value: BindableValue?) {
        throw UnsupportedOperationException("BindableValue cannot be serialized back to JSON")
    }

    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<BindableValue>? {
            return when (type) {
                BindableValue::class.java -> {
                    val binding = annotations.filterIsInstance<Binding>().firstOrNull()
                    // A BindableValue without @Binding fails when the adapter is requested, not
                    // when JSON is read.
                    requireNotNull(binding) { "BindableValue is missing @Binding annotation" }
                    LatteBindableValueAdapter(bindingId = binding.id)
                }
                else -> null
            }
        }
    }
}
