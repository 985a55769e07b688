/*
 * Converts GwProductsModel to and from JSON using Moshi, with the Moshi instance supplying
 * adapters for each field at construction. fromJson reads keys in any order, skips unknown ones,
 * and tracks in a bit mask whether total, the one defaulted parameter, was read. If total was
 * read, it calls the primary constructor. Otherwise it uses Kotlin's default-arguments constructor
 * through reflection. toJson writes all three keys in a fixed order.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GwProductsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GwProductsModel>() {
    /**
     * The order here sets the indices selectName returns: 0 for _links, 1 for _embedded, 2 for
     * total, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded", "total")

    private val linksAdapter: JsonAdapter<GwProductPaginatedLinks> =
        moshi.adapter(GwProductPaginatedLinks::class.java, emptySet(), "links")

    private val embeddedAdapter: JsonAdapter<ProductsEmbeded> =
        moshi.adapter(ProductsEmbeded::class.java, emptySet(), "embedded")

    private val totalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<GwProductsModel>? = null
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GwProductsModel").append(')')
    }

    override fun fromJson(reader: JsonReader): GwProductsModel {
        reader.beginObject()
        var total: Int? = 0
        var links: GwProductPaginatedLinks? = null
        var embedded: ProductsEmbeded? = null
        // All bits start set; bit 2, for the third parameter total, is cleared once total is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> links = linksAdapter.fromJson(reader)
                1 -> embedded = embeddedAdapter.fromJson(reader)
                2 -> {
                    total = totalAdapter.fromJson(reader)
                    // An explicit JSON null for total is rejected rather than replaced by the
                    // default.
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 and 4.inv() give -5, so {"total":3} takes this branch, while a body with no total key
        // keeps -1.
        if (mask0 == -5) {
            return GwProductsModel(links, embedded, total!!)
        } else {
            // This constructor takes the three fields, the mask and a marker; with the mask at -1,
            // total becomes its default 0 whatever local value is passed.
            val localConstructor = constructorRef ?: GwProductsModel::class.java.getDeclaredConstructor(
                GwProductPaginatedLinks::class.java,
                ProductsEmbeded::class.java,
                Integer::class.javaPrimitiveType,
                Integer::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                links,
                embedded,
                total,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GwProductsModel?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.name("total")
        totalAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
