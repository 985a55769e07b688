/*
 * Decodes one component item from JSON in two passes over the same object. First a peeked copy is
 * read as the common item model to learn the component type. Then the real reader walks the
 * object, decoding the component's own properties with the model class from
 * LatteComponentRegistry, its states, and an Android override item that is parsed recursively and
 * merged on top. Each item gets a fresh bindings map on the reader while it is parsed, and the
 * outer map is put back afterwards.
 */
package com.lorvidex.latte.json

import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.models.EvaluatableState
import com.lorvidex.latte.models.LatteCommonItemModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteStateModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * JSON adapter for [LatteItemModel] instances, including their states and Android platform overrides.
 *
 * @param T the type of the [BaseOverridableProperty] model class of the component
 *
 * @param moshi the [Moshi] instance
 * @param componentType component type to resolve. If null, the component type is resolved from the model
 */
internal class LatteItemAdapter<T> internal constructor(
    private val moshi: Moshi,
    private val componentType: String?
) : JsonAdapter<LatteItemModel<T>>() where T : BaseOverridableProperty {
    private val commonItemAdapter = moshi.adapter(LatteCommonItemModel::class.java)

    override fun toJson(writer: JsonWriter, value: LatteItemModel<T>?) {
        throw UnsupportedOperationException("LatteItemModel cannot be serialized to json")
    }

    override fun fromJson(reader: JsonReader): LatteItemModel<T>? {
        // A fresh ParsedBindings collects only this item's bindings. The peeked copy is given the
        // same map explicitly, so bindings read in the common pass are kept.
        val outerBindings = reader.bindingsOf()
        reader.setBindings(ParsedBindings())
        val commonModelCopy = reader.peekJson()
        commonModelCopy.setBindings(reader.bindingsOf())
        val commonModel = commonItemAdapter.fromJson(commonModelCopy)
            ?: error("commonItemModel should never be null at this point")

        val model = readItemModel(commonModel, reader)

        // Restoring the outer map lets a parent item keep collecting into its own bindings after
        // this child returns.
        reader.setBindings(outerBindings)

        return model
    }

    private fun readItemModel(commonModel: LatteCommonItemModel, reader: JsonReader): LatteItemModel<T> {
        // A type given to the constructor wins over the one in the JSON. State and override
        // adapters are built with it, so nested parts use the parent's type.
        val componentType = componentType ?: commonModel.type
        if (componentType == null) {
            LatteLog.logDebug("Missing component type at %s", reader.path)
            // The object is still consumed so the reader is positioned after it and the parent can
            // go on, and an empty model is returned.
            reader.skipObject()
            return LatteItemModel()
        }
        val registration = LatteComponentRegistry[componentType]
        if (registration == null) {
            LatteLog.logDebug("Unknown component %s at %s", componentType, reader.path)
            reader.skipObject()
            return LatteItemModel()
        }
        var stateModels: List<LatteStateModel<T>> = emptyList()
        var overrideModels: LatteItemModel<T>? = null

        var platformModel: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                // The component's own properties sit under a key equal to the component type.
                componentType -> platformModel = when (registration.modelClass) {
                    // EmptyLatteComponentModel is used as a value itself, so its JSON is skipped
                    // rather than decoded.
                    EmptyLatteComponentModel::class.java -> {
                        reader.skipObject()
                        EmptyLatteComponentModel as T
                    }

                    else -> moshi.adapter(registration.modelClass).fromJson(reader) as T?
                }

                "states" -> stateModels = run {
                    // States are decoded with the component type already resolved here.
                    val mapper = LatteStateModelAdapter<T>(moshi = moshi, componentType = componentType)
                    val models = mutableListOf<LatteStateModel<T>>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val stateModel = mapper.fromJson(reader)
                        models.add(stateModel)
                    }
                    reader.endArray()
                    models
                }

                "platformOverrides" -> {
                    // e.g. platformOverrides.android.item
                    reader.beginObject()
                    // Each platformOverrides key clears earlier overrides, so only the last one
                    // counts.
                    overrideModels = null
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "android" -> {
                                reader.beginObject()
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "item" -> overrideModels = run {
                                            // A new adapter with the same type parses the
                                            // override, so it gets its own bindings map and may
                                            // hold overrides of its own.
                                            val adapter = LatteItemAdapter<T>(moshi = moshi, componentType = componentType)
                                            adapter.fromJson(reader)
                                        }
                                        else -> reader.skipValue()
                                    }
                                }
                                reader.endObject()
                            }
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Bindings come from the map installed for this item, which still holds at this point.
        val newRegistryModel = LatteItemModel(
            common = commonModel,
            component = platformModel,
            states = stateModels,
            inModelBindings = reader.bindingsOf().bindings
        )

        // When an Android item override was read, it is merged into the model built here;
        // otherwise that model is returned as is.
        return overrideModels?.let { newRegistryModel.merge(it) } ?: newRegistryModel
    }

    internal companion object {
        /**
         * Consumes exactly one object whatever it holds. Unlike skipValue, it throws if the next
         * token is not an object.
         */
        fun JsonReader.skipObject() {
            beginObject()
            while (hasNext()) {
                skipName()
                skipValue()
            }
            endObject()
        }
    }

    internal object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? = when (type) {
            // Both the raw type and any parameterisation get an adapter typed with
            // BaseOverridableProperty, so the concrete model class comes from the registry, not
            // the type argument. nullSafe turns a JSON null into null.
            LatteItemModel::class.java -> LatteItemAdapter<BaseOverridableProperty>(moshi, null).nullSafe()
            is ParameterizedType -> when (type.rawType) {
                LatteItemModel::class.java -> LatteItemAdapter<BaseOverridableProperty>(moshi, null).nullSafe()
                else -> null
            }

            else -> null
        }
    }
}
