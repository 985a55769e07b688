/*
 * Reads and writes GwProductModel as JSON with Moshi, one field at a time. fromJson matches each
 * key against options by index, decodes it with the matching delegate adapter and keeps the value
 * in a local. It then builds the model by a direct constructor call, or through the default-aware
 * synthetic constructor when partial_response was absent, so that the declared default of true
 * applies. toJson writes all twenty keys in declaration order. The delegates are resolved from the
 * Moshi instance at construction, and the constructor cache is the only mutable state.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class GwProductModelJsonAdapter(moshi: Moshi): JsonAdapter<GwProductModel>() {

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * numbered by that position. Inserting or reordering a name means shifting the matching branch
     * numbers too.
     */
    val options: JsonReader.Options = JsonReader.Options
        .of("_links", "_embedded", "model_number", "product_id",
            "product_name", "product_full_name", "subtitle", "original_price", "discount_price", "display_currency",
            "orderable", "color_name", "partial_response", "badge_text", "badge_color", "coming_soon_date",
            "daily_deal_campaign", "original_color", "discount_percentage_text", "is_hype")

    val linksAdapter: JsonAdapter<GwProductLinks> = moshi.adapter(GwProductLinks::class.java, emptySet(), "links")

    val embeddedAdapter: JsonAdapter<ProductEmbedded> = moshi.adapter(ProductEmbedded::class.java, emptySet(), "embedded")

    /**
     * This and nullableStringAdapter are both looked up for String::class.java. Non-nullness of
     * model_number, product_id and product_name is enforced only by the throw at each use.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "modelNumber")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fullName")

    /**
     * Boxed type, matching the nullable Float? price properties it fills.
     */
    val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "originalPrice")

    val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "orderable")

    /**
     * Primitive lookup for the one non-nullable Boolean. Any null it returns is rejected at the
     * use site with unexpectedNull.
     */
    val primitiveBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "partialResponse")

    val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "comingSoonDate")

    val dailyDealCampaignAdapter: JsonAdapter<DailyDealCampaign?> = moshi.adapter(DailyDealCampaign::class.java, emptySet(), "dailyDealCampaign")

    /**
     * Caches the synthetic constructor that takes a bitmask and a marker, filled on first use of
     * the default path. Volatile, so a stored reference is seen by other threads. Concurrent first
     * calls may each look it up, which only repeats the reflection.
     */
    @Volatile
    var constructorRef: Constructor<GwProductModel>? = null

    /**
     * Consumes one JSON object and behaves as follows. Unknown keys are skipped, and a repeated
     * key overwrites the earlier value. An explicit null on a required field throws
     * unexpectedNull. A required key that never appears throws missingProperty once the object has
     * been closed.
     */
    override fun fromJson(reader: JsonReader): GwProductModel {

        reader.beginObject()

        // Bit i set means constructor parameter i should take its default. The mask starts with
        // every bit set, and only bit 12 (partialResponse, the parameter at index 12) is ever
        // cleared.
        var mask = -1
        var links: GwProductLinks? = null
        var embedded: ProductEmbedded? = null
        var modelNumber: String? = null
        var productId: String? = null
        var productName: String? = null
        var fullName: String? = null
        var subTitle: String? = null
        var originalPrice: Float? = null
        var discountPrice: Float? = null
        var displayCurrency: String? = null
        var orderable: Boolean? = null
        var colorName: String? = null
        // Placeholder only. When the key is absent, bit 12 stays set and the synthetic constructor
        // substitutes the declared default true, ignoring this false.
        var partialResponse = false
        var badgeText: String? = null
        var badgeColor: String? = null
        var comingSoonDate: Date? = null
        var dailyDealCampaign: DailyDealCampaign? = null
        var originalColor: String? = null
        var discountText: String? = null
        var isHype: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For a key not in options, both the name and the value must be consumed so
                    // the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but null is an error here; an absent key is caught
                    // later by missingProperty.
                    links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                }
                1 -> {
                    embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
                }
                2 -> {
                    modelNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelNumber", "model_number", reader)
                }
                3 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                }
                4 -> {
                    productName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName", "product_name", reader)
                }
                5 -> {
                    // Optional fields accept null and stay null if their key never appears.
                    fullName = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    originalPrice = floatAdapter.fromJson(reader)
                }
                8 -> {
                    discountPrice = floatAdapter.fromJson(reader)
                }
                9 -> {
                    displayCurrency = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    orderable = booleanAdapter.fromJson(reader)
                }
                11 -> {
                    colorName = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    partialResponse = primitiveBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partialResponse", "partial_response", reader)
                    // Clears bit 12: -1 and 0x1000.inv() gives -4097, the exact value tested after
                    // the loop.
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    badgeText = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    badgeColor = nullableStringAdapter.fromJson(reader)
                }
                15 -> {
                    comingSoonDate = dateAdapter.fromJson(reader)
                }
                16 -> {
                    dailyDealCampaign = dailyDealCampaignAdapter.fromJson(reader)
                }
                17 -> {
                    originalColor = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    discountText = nullableStringAdapter.fromJson(reader)
                }
                19 -> {
                    isHype = booleanAdapter.fromJson(reader)
                }
            }
        }

        // Closes the object before any missingProperty check, so those errors are raised only
        // after the whole object has been read.
        reader.endObject()
        // partial_response was present, so no default value is needed
        return if (mask == -4097) {
            // Fast path: with partial_response read, every argument is known and the ordinary
            // constructor runs without reflection. Example: a payload containing
            // "partial_response": false leaves mask at -4097 and yields partialResponse = false.
            GwProductModel(
                links = links ?: throw Util.missingProperty("links", "_links", reader),
                embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
                modelNumber = modelNumber ?: throw Util.missingProperty("modelNumber", "model_number", reader),
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                productName = productName ?: throw Util.missingProperty("productName", "product_name", reader),
                fullName = fullName,
                subTitle = subTitle,
                originalPrice = originalPrice,
                discountPrice = discountPrice,
                displayCurrency = displayCurrency,
                orderable = orderable,
                colorName = colorName,
                partialResponse = partialResponse,
                badgeText = badgeText,
                badgeColor = badgeColor,
                comingSoonDate = comingSoonDate,
                dailyDealCampaign = dailyDealCampaign,
                originalColor = originalColor,
                discountText = discountText,
                isHype = isHype)
        } else {
            // Default path, for example a payload with no partial_response key. mask stays -1, so
            // the synthetic constructor sees bit 12 set and sets partialResponse to true. Its
            // parameter list is the twenty property types in declaration order, then Int for the
            // mask, then the marker type. It must track the data class exactly or
            // getDeclaredConstructor fails.
            @Suppress("UNCHECKED_CAST")
            val it = constructorRef
                ?: (GwProductModel::class.java.getDeclaredConstructor(
                    GwProductLinks::class.java,
                    ProductEmbedded::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Date::class.java,
                    DailyDealCampaign::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
                )

            // Arguments mirror the parameter list above: the property values, then the mask, then
            // null in the marker slot. Required values are checked here as well, so a missing
            // _links fails the same way on both paths.
            it.newInstance(*
            arrayOf(links ?: throw Util.missingProperty("links", "_links", reader),
                embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
                modelNumber ?: throw Util.missingProperty("modelNumber", "model_number", reader),
                productId ?: throw Util.missingProperty("productId", "product_id", reader),
                productName ?: throw Util.missingProperty("productName", "product_name", reader),
                fullName,
                subTitle,
                originalPrice,
                discountPrice,
                displayCurrency,
                orderable,
                colorName,
                partialResponse,
                badgeText,
                badgeColor,
                comingSoonDate,
                dailyDealCampaign,
                originalColor,
                discountText,
                isHype,
                mask,
                null)
            )
        }
    }

    /**
     * Writes every key in declaration order, handing nullable values to their delegate adapters
     * unchanged. Whether null entries appear in the output is left to those adapters and the
     * writer.
     */
    override fun toJson(writer: JsonWriter, value: GwProductModel?) {

        // A null model is rejected rather than written as JSON null; callers that need null output
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.name("model_number")
        stringAdapter.toJson(writer, value.modelNumber)
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)
        writer.name("product_name")
        stringAdapter.toJson(writer, value.productName)
        writer.name("product_full_name")
        nullableStringAdapter.toJson(writer, value.fullName)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subTitle)
        writer.name("original_price")
        floatAdapter.toJson(writer, value.originalPrice)
        writer.name("discount_price")
        floatAdapter.toJson(writer, value.discountPrice)
        writer.name("display_currency")
        nullableStringAdapter.toJson(writer, value.displayCurrency)
        writer.name("orderable")
        booleanAdapter.toJson(writer, value.orderable)
        writer.name("color_name")
        nullableStringAdapter.toJson(writer, value.colorName)
        writer.name("partial_response")
        primitiveBooleanAdapter.toJson(writer, value.partialResponse)
        writer.name("badge_text")
        nullableStringAdapter.toJson(writer, value.badgeText)
        writer.name("badge_color")
        nullableStringAdapter.toJson(writer, value.badgeColor)
        writer.name("coming_soon_date")
        dateAdapter.toJson(writer, value.comingSoonDate)
        writer.name("daily_deal_campaign")
        dailyDealCampaignAdapter.toJson(writer, value.dailyDealCampaign)
        writer.name("original_color")
        nullableStringAdapter.toJson(writer, value.originalColor)
        writer.name("discount_percentage_text")
        nullableStringAdapter.toJson(writer, value.discountText)
        writer.name("is_hype")
        booleanAdapter.toJson(writer, value.isHype)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of the label: 20 + 1 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter").append('(').append("GwProductModel").append(')') }
}
