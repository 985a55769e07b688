/*
 * Converts LatteContentBlock values to and from JSON objects with the keys id, embedded, url,
 * extendsPageLoading and extendsPageReloading, and hands each value to an adapter taken from the
 * given Moshi instance. fromJson accepts keys in any order, skips unknown ones and records in a
 * bit mask which of the two boolean keys it saw. If both were present, it calls the primary
 * constructor. Otherwise it calls the defaults-aware constructor by reflection, which is looked up
 * once and cached across calls. toJson writes all five keys in a fixed order.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatteContentBlockJsonAdapter(moshi: Moshi) : JsonAdapter<LatteContentBlock>() {

    /**
     * Positions here are the indexes that selectName returns, so they must stay in step with the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "embedded", "url", "extendsPageLoading", "extendsPageReloading")

    /**
     * Shared by id and url, which are both nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val embeddedAdapter: JsonAdapter<LatteContentBlockEmbeddedItemList?> =
        moshi.adapter(LatteContentBlockEmbeddedItemList::class.java, emptySet(), "embedded")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "extendsPageLoading")

    @Volatile
    private var constructorRef: Constructor<LatteContentBlock>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LatteContentBlock").append(')')
    }

    override fun fromJson(reader: JsonReader): LatteContentBlock {
        reader.beginObject()

        var id: String? = null
        var embedded: LatteContentBlockEmbeddedItemList? = null
        var url: String? = null
        var extendsPageLoading: Boolean = false
        var extendsPageReloading: Boolean = false
        // All bits start set. Bit 3 is cleared when extendsPageLoading is read and bit 4 when
        // extendsPageReloading is read, so a set bit marks a property left to its constructor
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }
                1 -> {
                    embedded = embeddedAdapter.fromJson(reader)
                }
                2 -> {
                    url = stringAdapter.fromJson(reader)
                }
                3 -> {
                    extendsPageLoading = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("extendsPageLoading", "extendsPageLoading", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    extendsPageReloading = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "extendsPageReloading",
                            "extendsPageReloading",
                            reader
                        )
                    mask0 = mask0 and 16.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // 0xffffffe7 is -1 with bits 3 and 4 cleared, meaning both booleans came from the JSON. If
        // only extendsPageLoading was present, mask0 is 0xfffffff7 and the reflective path runs.
        if (mask0 == 0xffffffe7.toInt()) {
            return LatteContentBlock(
                id,
                embedded,
                url,
                extendsPageLoading,
                extendsPageReloading
            )
        } else {
            val localConstructor: Constructor<LatteContentBlock>? = constructorRef
            // The extra Int parameter receives mask0, and the marker type matches the final
            // parameter, for which null is passed below.
            val constructor = localConstructor
                ?: LatteContentBlock::class.java.getDeclaredConstructor(
                    String::class.java,
                    LatteContentBlockEmbeddedItemList::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            return constructor.newInstance(
                id,
                embedded,
                url,
                extendsPageLoading,
                extendsPageReloading,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LatteContentBlock?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("embedded")
        embeddedAdapter.toJson(writer, value_.embedded)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("extendsPageLoading")
        booleanAdapter.toJson(writer, value_.extendsPageLoading)
        writer.name("extendsPageReloading")
        booleanAdapter.toJson(writer, value_.extendsPageReloading)
        writer.endObject()
    }
}
