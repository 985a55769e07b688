/*
 * Reads and writes GwProductPaginatedLinks as JSON with Moshi. fromJson walks the object key by
 * key, keeps next, self and first in locals, then calls the constructor directly. Since no
 * property has a default, there is no mask or reflective path. toJson writes the three keys in the
 * same order as options.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GwProductPaginatedLinksJsonAdapter(moshi: Moshi): JsonAdapter<GwProductPaginatedLinks>() {

    val options: JsonReader.Options = JsonReader.Options.of("next", "self", "first")

    /**
     * The nullable-typed delegate for next, looked up for the same Link class as linkAdapter.
     */
    val nextAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "next")

    val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    override fun fromJson(reader: JsonReader): GwProductPaginatedLinks {
        reader.beginObject()

        var next: Link? = null
        var self: Link? = null
        var first: Link? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    next = nextAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit null for self or first throws unexpectedNull. A missing key
                    // throws missingProperty after endObject. next may be null or absent, and in
                    // both cases it stays null.
                    self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                }
                2 -> {
                    first = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first", "first", reader)
                }
            }
        }

        reader.endObject()

        return GwProductPaginatedLinks(
            next,
            self = self ?: throw Util.missingProperty("self", "self", reader),
            first = first ?: throw Util.missingProperty("first", "first", reader)
        )
    }

    /**
     * Rejects a null value, so callers needing JSON null must wrap this adapter with nullSafe().
     * next is written even when it is null.
     */
    override fun toJson(writer: JsonWriter, value: GwProductPaginatedLinks?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nextAdapter.toJson(writer, value.next)
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("first")
        linkAdapter.toJson(writer, value.first)
        writer.endObject()
    }

    /**
     * Capacity 45 matches the length of GeneratedJsonAdapter(GwProductPaginatedLinks): 20 + 1 + 23
     * + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter").append('(').append("GwProductPaginatedLinks").append(')') }
}
