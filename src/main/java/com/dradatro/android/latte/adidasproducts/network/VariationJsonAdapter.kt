/*
 * Reads and writes Variation objects as JSON objects keyed by the names in options. fromJson walks
 * the object once and routes each recognised key, by its index in options, to an adapter fetched
 * from Moshi at construction. It then builds the result through the plain constructor when "size"
 * was present, or through the reflective defaults constructor when it was not. toJson writes all
 * eleven keys in a fixed order. The cached constructor reference is the only mutable state shared
 * between calls.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class VariationJsonAdapter(moshi: Moshi) : JsonAdapter<Variation>() {
    /**
     * selectName in fromJson returns each name's position here as its index, so reordering or
     * inserting names means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("size", "orderable",
            "variation_product_id", "out_of_stock_message_header", "out_of_stock_message_body",
            "stock_level", "low_on_stock_message", "restock_date", "original_price",
            "discount_price", "secondary_size")

    /**
     * Also used for variationId. Although it is declared non-null, it is requested the same way as
     * nullableStringAdapter; fromJson enforces non-null by turning a null result into
     * unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sizeLabel")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "orderable")

    /**
     * Shared by the four optional text fields: the two out-of-stock messages, the low-on-stock
     * message and the secondary size. A null result is stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "outOfStockMessageHeader")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "stockLevel")

    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "restockDate")

    /**
     * The Float is boxed so both price fields can carry null; it is shared by original_price and
     * discount_price.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(),
            "originalPrice")

    @Volatile
    private var constructorRef: Constructor<Variation>? = null

    /**
     * Fills one local per property and leaves null for any key not seen; a key repeated in the
     * input overwrites its earlier value. Required fields reject an explicit JSON null at once
     * with unexpectedNull. A missing required key is only reported through missingProperty after
     * endObject.
     */
    override fun fromJson(reader: JsonReader): Variation {
        var sizeLabel: String? = null
        var orderable: Boolean? = null
        var variationId: String? = null
        var outOfStockMessageHeader: String? = null
        var outOfStockMessageBody: String? = null
        var stockLevel: Int? = null
        var stockMessage: String? = null
        var restockDate: Date? = null
        var originalPrice: Float? = null
        var discountPrice: Float? = null
        var secondarySizeLabel: String? = null
        // Bit mask of parameters that still need their default. All bits start set, and bit 0
        // stands for sizeLabel. Reading "size" clears that bit, taking mask0 from -1 to -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sizeLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizeLabel",
                            "size", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> orderable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderable",
                        "orderable", reader)
                2 -> variationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variationId",
                        "variation_product_id", reader)
                3 -> outOfStockMessageHeader = nullableStringAdapter.fromJson(reader)
                4 -> outOfStockMessageBody = nullableStringAdapter.fromJson(reader)
                5 -> stockLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stockLevel",
                        "stock_level", reader)
                6 -> stockMessage = nullableStringAdapter.fromJson(reader)
                7 -> restockDate = dateAdapter.fromJson(reader)
                8 -> originalPrice = floatAdapter.fromJson(reader)
                9 -> discountPrice = floatAdapter.fromJson(reader)
                10 -> secondarySizeLabel = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -2 as an Int, meaning only bit 0 is cleared and sizeLabel was read. The
        // cast below then holds, because a null size would already have thrown.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Variation(
                    sizeLabel = sizeLabel as String,
                    orderable = orderable ?: throw Util.missingProperty("orderable", "orderable",
                            reader),
                    variationId = variationId ?: throw Util.missingProperty("variationId",
                            "variation_product_id", reader),
                    outOfStockMessageHeader = outOfStockMessageHeader,
                    outOfStockMessageBody = outOfStockMessageBody,
                    stockLevel = stockLevel ?: throw Util.missingProperty("stockLevel", "stock_level",
                            reader),
                    stockMessage = stockMessage,
                    restockDate = restockDate,
                    originalPrice = originalPrice,
                    discountPrice = discountPrice,
                    secondarySizeLabel = secondarySizeLabel
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor. The constructor signature
            // is computed only one time.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    Variation::class.java.getDeclaredConstructor(
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            Date::class.java,
                            Float::class.javaObjectType,
                            Float::class.javaObjectType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments follow the constructor signature: the eleven properties, then mask0, then
            // the marker. For input lacking "size", sizeLabel is null and mask0 is still -1, so
            // the defaults constructor replaces that null with the declared default.
            return localConstructor.newInstance(
                    sizeLabel,
                    orderable ?: throw Util.missingProperty("orderable", "orderable", reader),
                    variationId ?: throw Util.missingProperty("variationId", "variation_product_id",
                            reader),
                    outOfStockMessageHeader,
                    outOfStockMessageBody,
                    stockLevel ?: throw Util.missingProperty("stockLevel", "stock_level", reader),
                    stockMessage,
                    restockDate,
                    originalPrice,
                    discountPrice,
                    secondarySizeLabel,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Emits the keys in the same order as options, writing each value through the adapter that
     * reads it.
     */
    override fun toJson(writer: JsonWriter, value: Variation?) {
        // Only a non-null Variation can be written; a caller that needs to write null must wrap
        // this adapter with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        stringAdapter.toJson(writer, value.sizeLabel)
        writer.name("orderable")
        booleanAdapter.toJson(writer, value.orderable)
        writer.name("variation_product_id")
        stringAdapter.toJson(writer, value.variationId)
        writer.name("out_of_stock_message_header")
        // Null optional values are still handed to their adapters; whether a null key appears in
        // the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.outOfStockMessageHeader)
        writer.name("out_of_stock_message_body")
        nullableStringAdapter.toJson(writer, value.outOfStockMessageBody)
        writer.name("stock_level")
        intAdapter.toJson(writer, value.stockLevel)
        writer.name("low_on_stock_message")
        nullableStringAdapter.toJson(writer, value.stockMessage)
        writer.name("restock_date")
        dateAdapter.toJson(writer, value.restockDate)
        writer.name("original_price")
        floatAdapter.toJson(writer, value.originalPrice)
        writer.name("discount_price")
        floatAdapter.toJson(writer, value.discountPrice)
        writer.name("secondary_size")
        nullableStringAdapter.toJson(writer, value.secondarySizeLabel)
        writer.endObject()
    }

    /**
     * A capacity of 31 is exactly the length of "GeneratedJsonAdapter(Variation)": 20 + 1 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Variation").append(')')
    }
}
