/*
 * Converts ProductEmbedded to and from JSON using Moshi, building the list adapter from a
 * parameterized List<GwGalleryMedia> type. fromJson reads keys in any order and skips unknown
 * ones. A bit mask records whether gallery_media was read. That choice selects the primary
 * constructor, or Kotlin's reflective default-arguments constructor so the gallery falls back to
 * an empty list. toJson writes both keys in a fixed order.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProductEmbeddedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductEmbedded>() {
    /**
     * selectName returns 0 for gallery_media, 1 for thumbnail_image, and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gallery_media", "thumbnail_image")

    private val galleryMediaAdapter: JsonAdapter<List<GwGalleryMedia>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GwGalleryMedia::class.java), emptySet(),
            "galleryMedia")

    private val thumbnailImageAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
        "thumbnailImage")

    /**
     * The reflective lookup is cached here after the first use and is shared by later calls on
     * this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<ProductEmbedded>? = null
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProductEmbedded").append(')')
    }

    override fun fromJson(reader: JsonReader): ProductEmbedded {
        reader.beginObject()
        var galleryMedia: List<GwGalleryMedia>? = null
        var thumbnailImage: Link? = null
        // All bits start set; bit 0, for galleryMedia, is the only one this adapter clears.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    galleryMedia = galleryMediaAdapter.fromJson(reader)
                    // A present gallery_media may not be null, so JSON null here throws instead of
                    // defaulting.
                    if (galleryMedia == null) {
                        throw Util.unexpectedNull("galleryMedia", "gallery_media", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                // A null or absent thumbnail_image leaves thumbnailImage null, which the model
                // allows.
                1 -> thumbnailImage = thumbnailImageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, so galleryMedia was read and is non-null here.
        if (mask0 == -2) {
            return ProductEmbedded(
                galleryMedia as List<GwGalleryMedia>,
                thumbnailImage
            )
        } else {
            // For example, {"thumbnail_image":{...}} alone keeps the mask at -1, so this
            // constructor receives a null list and substitutes emptyList().
            val localConstructor = constructorRef ?: ProductEmbedded::class.java.getDeclaredConstructor(
                List::class.java,
                Link::class.java,
                Integer::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                galleryMedia,
                thumbnailImage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ProductEmbedded?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("gallery_media")
        galleryMediaAdapter.toJson(writer, value.galleryMedia)
        writer.name("thumbnail_image")
        thumbnailImageAdapter.toJson(writer, value.thumbnailImage)
        writer.endObject()
    }
}
