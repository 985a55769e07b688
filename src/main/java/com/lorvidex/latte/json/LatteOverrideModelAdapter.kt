/*
 * Reads a state override object. The "item" value is parsed by a LatteItemAdapter for the given
 * component type, and the optional "animation" value by Moshi's adapter for
 * LatteTransitionAnimationModel. Other keys are skipped. A missing item fails the parse, while a
 * missing animation is passed on as null.
 */
package com.lorvidex.latte.json

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteOverrideModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.models.properties.LatteTransitionAnimationModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [LatteOverrideModel]; it only supports reading JSON.
 */
class LatteOverrideModelAdapter<T: BaseOverridableProperty>(
        moshi: Moshi,
        componentType: String): JsonAdapter<LatteOverrideModel<T>>() {

    private val animationAdapter = moshi.adapter(LatteTransitionAnimationModel::class.java)
    /**
     * componentType reaches only the item adapter; the animation adapter does not depend on it.
     */
    private val itemAdapter: LatteItemAdapter<T> = LatteItemAdapter(moshi, componentType)

    override fun toJson(writer: JsonWriter, value: LatteOverrideModel<T>?) {
        throw UnsupportedOperationException("LatteOverrideModel cannot be serialized to json")
    }

    override fun fromJson(reader: JsonReader): LatteOverrideModel<T> {
        var item: LatteItemModel<T>? = null
        var animation: LatteTransitionAnimationModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.nextName()) {
                "animation" -> {
                    animation = this.animationAdapter.fromJson(reader)
                }
                "item" -> {
                    item = itemAdapter.fromJson(reader)
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checked after endObject, so the reported path is the reader's position once the object
        // has closed.
        if (item == null) {
            throw JsonDataException("state override item missing at ${reader.path}")
        }

        return LatteOverrideModel(item, animation)
    }
}
