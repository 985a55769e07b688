/*
 * Converts LatteTabContentModel to and from a JSON object with the keys tabBarId and analytics,
 * using Moshi child adapters created once per adapter instance. Both fields are optional, so
 * fromJson never fails on a missing or null key and leaves that field null.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LatteTabContentModelJsonAdapter(moshi: Moshi) : JsonAdapter<LatteTabContentModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("tabBarId", "analytics")

    private val tabBarIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tabBarId")

    /**
     * Each value in the analytics map is decoded by the Moshi adapter for AnalyticsModel.
     */
    private val analyticsAdapter: JsonAdapter<Map<String, AnalyticsModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                AnalyticsModel::class.java,
            ),
            emptySet(),
            "analytics"
        )

    override fun toString(): String = "GeneratedJsonAdapter(LatteTabContentModel)"

    override fun fromJson(reader: JsonReader): LatteTabContentModel {
        var tabBarId: String? = null
        var analytics: Map<String, AnalyticsModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branches 0 and 1 follow the order of the names given to options.
            when (reader.selectName(options)) {
                0 ->
                    tabBarId = tabBarIdAdapter.fromJson(reader)
                1 ->
                    analytics = analyticsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are passed over rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} yields tabBarId and analytics both null, and {"tabBarId":"x","extra":1}
        // yields tabBarId x with null analytics.
        return LatteTabContentModel(
            tabBarId = tabBarId,
            analytics = analytics,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LatteTabContentModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in a fixed order, tabBarId first and analytics second.
        writer.beginObject()
        writer.name("tabBarId")
        tabBarIdAdapter.toJson(writer, value_.tabBarId)
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value_.analytics)
        writer.endObject()
    }
}
