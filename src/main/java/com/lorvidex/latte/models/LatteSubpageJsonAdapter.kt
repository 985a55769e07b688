/*
 * Reads and writes LatteSubpage as a five-key JSON object through Moshi, with one child adapter
 * per field built once in the constructor. fromJson collects values into locals while it scans
 * names, then requires item and id before it builds the subpage. toJson writes all five names in a
 * fixed order.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LatteSubpageJsonAdapter(moshi: Moshi) : JsonAdapter<LatteSubpage>() {
    /**
     * selectName returns each name's position in this list, so reordering these strings would
     * misroute values unless the when branches in fromJson are changed to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("item", "id", "analytics", "template", "onLoad")

    /**
     * The item type is requested as LatteItemModel<? extends Object>, which matches the star
     * projection on the property type.
     */
    private val itemAdapter: JsonAdapter<LatteItemModel<*>> =
        moshi.adapter(
            Types.newParameterizedType(
                LatteItemModel::class.java,
                Types.subtypeOf(Any::class.java),
            ),
            emptySet(),
            "item"
        )

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val analyticsAdapter: JsonAdapter<LatteAnalytic?> =
        moshi.adapter(LatteAnalytic::class.java, emptySet(), "analytics")

    private val templateAdapter: JsonAdapter<LatteData?> =
        moshi.adapter(LatteData::class.java, emptySet(), "template")

    /**
     * Values are requested as Any, so nested JSON in onLoad comes back as Moshi's generic maps,
     * lists, strings, doubles and booleans.
     */
    private val onLoadAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "onLoad"
        )

    override fun toString(): String = "GeneratedJsonAdapter(LatteSubpage)"

    override fun fromJson(reader: JsonReader): LatteSubpage {
        var item: LatteItemModel<*>? = null
        var id: String? = null
        var analytics: LatteAnalytic? = null
        var template: LatteData? = null
        var onLoad: Map<String, Any?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for item, or for id below, fails at once with unexpectedNull, while
                // an absent key fails only after the loop with missingProperty.
                0 ->
                    item = itemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "item", "item", reader
                    )
                1 ->
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                // The optional fields accept an explicit null, and a key that repeats keeps only
                // its last value.
                2 ->
                    analytics = analyticsAdapter.fromJson(reader)
                3 ->
                    template = templateAdapter.fromJson(reader)
                4 ->
                    onLoad = onLoadAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must run first so
                    // that skipValue then consumes that key's value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"a"} reaches this point with item still null and throws
        // missingProperty for item.
        return LatteSubpage(
            item = item ?: throw Util.missingProperty("item", "item", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            analytics = analytics,
            template = template,
            onLoad = onLoad,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LatteSubpage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        itemAdapter.toJson(writer, value_.item)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value_.analytics)
        writer.name("template")
        templateAdapter.toJson(writer, value_.template)
        writer.name("onLoad")
        onLoadAdapter.toJson(writer, value_.onLoad)
        writer.endObject()
    }
}
