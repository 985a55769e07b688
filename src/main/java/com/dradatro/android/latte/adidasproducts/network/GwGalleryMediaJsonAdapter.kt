/*
 * Converts GwGalleryMedia to and from JSON with Moshi's streaming API. fromJson reads each key,
 * maps it through options to an index and hands the value to an adapter for that type. One adapter
 * serves every field of its type: height and width share one, small and large another, and title
 * and description a third. Unknown keys are skipped, and required fields are checked only after
 * the whole object is read. toJson writes all eight fields in the options order.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GwGalleryMediaJsonAdapter(moshi: Moshi) : JsonAdapter<GwGalleryMedia>() {

    /**
     * Indexes 0 to 7 follow this order, so adding or moving a name means renumbering the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("height", "width", "type", "small", "large", "video", "title", "description")

    /**
     * This adapter is looked up with the primitive int class, and it also reads and writes width.
     */
    private val heightAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "height")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val smallAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "small")

    /**
     * It has the same Link type as smallAdapter but is held as nullable, so a null video passes
     * through without a check.
     */
    private val videoAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "video")

    /**
     * Shared by title and description, which are both optional strings.
     */
    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): GwGalleryMedia {
        var height: Int? = null
        var width: Int? = null
        var type: String? = null
        var small: Link? = null
        var large: Link? = null
        var video: Link? = null
        var title: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    height = heightAdapter.fromJson(reader)
                    // Fields 0 to 4 are required, so an explicit null for any of them throws
                    // unexpectedNull at once.
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                }

                1 -> {
                    width = heightAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                }

                2 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                3 -> {
                    small = smallAdapter.fromJson(reader)
                    if (small == null) {
                        throw Util.unexpectedNull("small", "small", reader)
                    }
                }

                4 -> {
                    large = smallAdapter.fromJson(reader)
                    if (large == null) {
                        throw Util.unexpectedNull("large", "large", reader)
                    }
                }

                5 -> {
                    // Optional fields keep whatever the adapter returns, including null, with no
                    // check.
                    video = videoAdapter.fromJson(reader)
                }

                6 -> {
                    title = titleAdapter.fromJson(reader)
                }

                7 -> {
                    description = titleAdapter.fromJson(reader)
                }

                -1 -> {
                    // An unmatched key is skipped together with its value, so extra payload fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in declaration order, so when both height and width are
        // absent only height is reported.
        return GwGalleryMedia(
            height = height ?: throw Util.missingProperty("height", "height", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            small = small ?: throw Util.missingProperty("small", "small", reader),
            large = large ?: throw Util.missingProperty("large", "large", reader),
            title = title,
            video = video,
            description = description,
        )
    }

    override fun toJson(writer: JsonWriter, value: GwGalleryMedia?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("height")
        heightAdapter.toJson(writer, value.height)

        writer.name("width")
        heightAdapter.toJson(writer, value.width)

        writer.name("type")
        typeAdapter.toJson(writer, value.type)

        writer.name("small")
        smallAdapter.toJson(writer, value.small)

        writer.name("large")
        smallAdapter.toJson(writer, value.large)

        writer.name("video")
        videoAdapter.toJson(writer, value.video)

        writer.name("title")
        titleAdapter.toJson(writer, value.title)

        writer.name("description")
        titleAdapter.toJson(writer, value.description)

        writer.endObject()
    }

    /**
     * 36 = 21 for "GeneratedJsonAdapter(" + 14 for "GwGalleryMedia" + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
                .append("GwGalleryMedia")
                .append(')')
    }
}
