/*
 * Converts ProductsEmbeded to and from JSON using Moshi, with two adapters for
 * List<GwProductModel>, one per field. fromJson reads keys in any order and skips unknown ones. A
 * bit mask records whether recommended_products, the one defaulted parameter, was read. Based on
 * that, it uses either the primary constructor or Kotlin's reflective default-arguments
 * constructor. toJson writes products, then recommended_products.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProductsEmbededJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductsEmbeded>() {
    /**
     * selectName returns 0 for products, 1 for recommended_products, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products", "recommended_products")

    private val productsAdapter: JsonAdapter<List<GwProductModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GwProductModel::class.java), emptySet(), "products")

    private val recommendProductsAdapter: JsonAdapter<List<GwProductModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GwProductModel::class.java), emptySet(),
            "recommendProducts")

    @Volatile
    private var constructorRef: Constructor<ProductsEmbeded>? = null
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProductsEmbeded").append(')')
    }

    override fun fromJson(reader: JsonReader): ProductsEmbeded {
        reader.beginObject()
        var products: List<GwProductModel>? = null
        var recommendProducts: List<GwProductModel>? = null
        // Bit 1 stands for recommendProducts and is cleared only when that key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // products accepts null, so an explicit null or a missing key both leave it null.
                0 -> products = productsAdapter.fromJson(reader)
                1 -> {
                    recommendProducts = recommendProductsAdapter.fromJson(reader)
                    // recommended_products may be absent, but not null; a null value throws
                    // instead of taking the default.
                    if (recommendProducts == null) {
                        throw Util.unexpectedNull("recommendProducts", "recommended_products", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 and 2.inv() give -3, so a body containing recommended_products goes straight to the
        // primary constructor.
        if (mask0 == -3) {
            return ProductsEmbeded(
                products,
                recommendProducts as List<GwProductModel>
            )
        } else {
            // With no recommended_products key the mask stays -1, and this constructor replaces
            // the null list with emptyList().
            val localConstructor = constructorRef ?: ProductsEmbeded::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Integer::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                products,
                recommendProducts,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ProductsEmbeded?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("products")
        productsAdapter.toJson(writer, value.products)
        writer.name("recommended_products")
        recommendProductsAdapter.toJson(writer, value.recommendProducts)
        writer.endObject()
    }
}
