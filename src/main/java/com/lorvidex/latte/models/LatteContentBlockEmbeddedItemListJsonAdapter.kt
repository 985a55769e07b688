/*
 * Converts LatteContentBlockEmbeddedItemList to and from JSON, mapping the "links" key onto the
 * url property. fromJson records in an int mask whether "items" was read. When it was, fromJson
 * calls the primary constructor; otherwise it calls a cached reflective constructor that applies
 * the empty-list default. toJson always writes both keys.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatteContentBlockEmbeddedItemListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteContentBlockEmbeddedItemList>() {
    /**
     * selectName returns 0 for "links" and 1 for "items".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("links", "items")

    /**
     * Reads the "links" value, which is stored in the url property.
     */
    private val linksAdapter: JsonAdapter<LatteContentBlockNextItem?> =
        moshi.adapter(LatteContentBlockNextItem::class.java, emptySet(), "url")
    private val itemsAdapter: JsonAdapter<List<LatteData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LatteData::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<LatteContentBlockEmbeddedItemList>? = null

    override fun toString(): String {
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("LatteContentBlockEmbeddedItemList").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LatteContentBlockEmbeddedItemList {
        var links: LatteContentBlockNextItem? = null
        var items: List<LatteData>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // No bit is cleared because url declares no default; its value is passed as
                    // read, or null when the key is absent.
                    links = linksAdapter.fromJson(reader)
                }

                1 -> {
                    items = itemsAdapter.fromJson(reader)
                    if (items == null) {
                        // A JSON null for "items" is rejected, since the property is non-null;
                        // only a missing key falls back to the default.
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                    mask = mask and 2.inv()
                }
            }
        }
        // Clearing bit 1 turns -1 into -3 (-1 and not 2), so mask equals -3 exactly when "items"
        // was read and stays -1 when it was absent.
        reader.endObject()
        // "items" present: the primary constructor can be used directly.
        return if (mask == -3) {
            LatteContentBlockEmbeddedItemList(
                url = links,
                items = items as List<LatteData>
            )
        } else {
            // With mask -1, the reflective constructor takes items as emptyList() and ignores the
            // null local passed for it.
            val localConstructor: Constructor<LatteContentBlockEmbeddedItemList> = this.constructorRef
                ?: LatteContentBlockEmbeddedItemList::class.java.getDeclaredConstructor(
                    LatteContentBlockNextItem::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                links,
                items,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LatteContentBlockEmbeddedItemList?
    ) {
        // A null value throws instead of writing a JSON null, so nullable callers need a wrapping
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The url property is written under "links", matching the name fromJson reads.
        writer.name("links")
        linksAdapter.toJson(writer, value_.url)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
