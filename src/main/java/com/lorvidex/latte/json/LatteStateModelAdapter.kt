/*
 * Reads a state object with a list of match conditions under "match" and an override under
 * "override". The override is parsed through LatteOverrideModelAdapter for the same component
 * type, so its item checks apply here as well. Unknown keys are skipped. Both keys are required:
 * if either is absent, JsonDataException is thrown after the whole object has been consumed.
 */
package com.lorvidex.latte.json

import com.lorvidex.latte.models.LatteOverrideModel
import com.lorvidex.latte.models.LatteStateMatchModel
import com.lorvidex.latte.models.LatteStateModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Adapter for [LatteStateModel]; it only supports reading JSON.
 */
class LatteStateModelAdapter<T: BaseOverridableProperty>(
        moshi: Moshi,
        componentType: String): JsonAdapter<LatteStateModel<T>>() {

    /**
     * Built from a parameterized MutableList type, so Moshi gives a list adapter whose elements
     * use the LatteStateMatchModel adapter.
     */
    private val matchAdapter: JsonAdapter<MutableList<LatteStateMatchModel>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, LatteStateMatchModel::class.java))
    private val overrideAdapter = LatteOverrideModelAdapter<T>(moshi, componentType)

    override fun toJson(writer: JsonWriter, value: LatteStateModel<T>?) {
        throw UnsupportedOperationException("LatteStateModel cannot be serialized to json")
    }

    override fun fromJson(reader: JsonReader): LatteStateModel<T> {
        reader.beginObject()

        var match: MutableList<LatteStateMatchModel>? = null
        var override: LatteOverrideModel<T>? = null

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "match" -> {
                    val result = matchAdapter.fromJson(reader)
                    // A JSON null here leaves match null and triggers the missing-matches error
                    // below; a non-null list is copied into a new mutable list.
                    match = result?.toMutableList()
                }
                "override" -> {
                    override = overrideAdapter.fromJson(reader)
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both checks run only after endObject, so a repeated key keeps its last value and the
        // error path points past the object.
        if (match == null) {
            throw JsonDataException("state matches missing at ${reader.path}")
        }

        if (override == null) {
            throw JsonDataException("state override missing at ${reader.path}")
        }

        return LatteStateModel(match, override)
    }
}
