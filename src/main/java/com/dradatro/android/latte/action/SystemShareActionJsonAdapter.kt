/*
 * Converts SystemShareAction to and from a JSON object whose only recognized key is "share",
 * holding an array parsed by Moshi's list adapter for ShareAssetResponse. The items property is
 * required, so reading fails if the key is absent or its value is null. Other keys are skipped.
 * Writing always emits the single "share" key.
 */
package com.dradatro.android.latte.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class SystemShareActionJsonAdapter(moshi: Moshi) : JsonAdapter<SystemShareAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("share")

    private val itemsAdapter: JsonAdapter<List<ShareAssetResponse>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ShareAssetResponse::class.java), emptySet(), "items"
    )

    override fun fromJson(reader: JsonReader): SystemShareAction {
        var items: List<ShareAssetResponse>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for "share" throws at once instead of leaving items unset.
                0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "share", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, items is still null here, and the missing-property error
        // names both the Kotlin property and the JSON key.
        return SystemShareAction(items = items ?: throw Util.missingProperty("items", "share", reader))
    }

    override fun toJson(writer: JsonWriter, value: SystemShareAction?) {
        // Null is refused here, just as in the item adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("share")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString() =
        "GeneratedJsonAdapter(SystemShareAction)".run {
            StringBuilder(length).also { builderAction ->
                builderAction.append(this)
            }.toString()
        }
}
