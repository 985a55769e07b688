/*
 * Converts between JSON objects and LatteImage by hand, in the shape Moshi's generated adapters
 * take. Each key is matched by its position in a fixed options table, and its value is decoded by
 * a field adapter obtained once from the Moshi instance when the adapter is constructed. Reading
 * collects values into locals and builds the model only after the closing brace, while writing
 * emits all five keys in table order.
 */
package com.lorvidex.latte.models

/**
 * <h1>LatteImage Implementation of the JsonAdapter<></h1><br></br>
 * This is a reference to how Moshi generates adapters
 */

//[com.lorvidex.latte.models.LatteImage]
class LatteImageJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<com.lorvidex.latte.models.LatteImage>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order: src is 0 and mirrorInRtl is 4.
     */
    private val options = com.squareup.moshi.JsonReader.Options.of("src", "objectFit","tint", "hideIfEmpty","mirrorInRtl")

    /**
     * The Binding qualifier makes Moshi resolve this adapter through whatever handles that
     * annotation for BindableValue, not through the plain type.
     */
    private val srcAdapter: com.squareup.moshi.JsonAdapter<com.lorvidex.latte.models.bindings.BindableValue?> =
        moshi.adapter(
            com.lorvidex.latte.models.bindings.BindableValue::class.java,
            setOf(com.lorvidex.latte.models.bindings.Binding(id = "src")),
            "src"
        )

    private val objectFitAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "objectFit")

    private val tintAdapter: com.squareup.moshi.JsonAdapter<com.lorvidex.latte.models.bindings.BindableValue?> =
        moshi.adapter(
            com.lorvidex.latte.models.bindings.BindableValue::class.java,
            setOf(com.lorvidex.latte.models.bindings.Binding(id = "tint")),
            "tint"
        )

    /**
     * This one adapter reads and writes both Boolean fields, hideIfEmpty and mirrorInRtl.
     */
    private val hideIfEmptyAdapter: com.squareup.moshi.JsonAdapter<kotlin.Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "hideIfEmpty")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.lorvidex.latte.models.LatteImage {
        // Every field starts null and none is required, so a key absent from the JSON leaves that
        // property null, and a repeated key keeps its last value.
        var src: com.lorvidex.latte.models.bindings.BindableValue? = null
        var objectFit: String? = null
        var tint: com.lorvidex.latte.models.bindings.BindableValue? = null
        var hideIfEmpty: kotlin.Boolean? = null
        var mirrorInRtl: kotlin.Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name not in options yields -1, and both the name and its whole value must
                    // be consumed to leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    src = srcAdapter.fromJson(reader)
                }
                1 -> objectFit = objectFitAdapter.fromJson(reader)
                2 -> tint = tintAdapter.fromJson(reader)
                3 -> hideIfEmpty = hideIfEmptyAdapter.fromJson(reader)
                4 -> mirrorInRtl = hideIfEmptyAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return com.lorvidex.latte.models.LatteImage(
            src = src,
            objectFit = objectFit,
            tint = tint,
            hideIfEmpty = hideIfEmpty,
            mirrorInRtl = mirrorInRtl,
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: com.lorvidex.latte.models.LatteImage?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        srcAdapter.toJson(writer, value_.src)
        writer.name("objectFit")
        objectFitAdapter.toJson(writer, value_.objectFit)
        writer.name("tint")
        tintAdapter.toJson(writer, value_.tint)
        writer.name("hideIfEmpty")
        hideIfEmptyAdapter.toJson(writer, value_.hideIfEmpty)
        writer.name("mirrorInRtl")
        hideIfEmptyAdapter.toJson(writer, value_.mirrorInRtl)
        writer.endObject()
    }

    /**
     * Capacity 32 is exactly the output length: 21 characters for the prefix, 10 for LatteImage
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(32).run { append("GeneratedJsonAdapter(").append("LatteImage").append(')') }.toString()
}
