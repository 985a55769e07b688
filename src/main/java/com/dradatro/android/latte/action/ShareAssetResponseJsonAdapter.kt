/*
 * Converts ShareAssetResponse to and from JSON objects with the keys "text" and "url", handing
 * each value to Moshi's nullable String adapter. While reading, a bit mask records which keys
 * appeared. If both appeared, the primary constructor is called directly. Otherwise the class's
 * defaults constructor is looked up by reflection once, cached, and given the mask so that absent
 * fields take their declared defaults. Unknown keys are skipped.
 */
package com.dradatro.android.latte.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ShareAssetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShareAssetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "text"
    )

    @Volatile
    private var constructorRef: Constructor<ShareAssetResponse>? = null

    override fun fromJson(reader: JsonReader): ShareAssetResponse {
        // All bits start set. Bit 0 stands for text and bit 1 for url, and a set bit means that
        // property still needs its default.
        var mask0 = -1
        var text: String? = null
        var url: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because the key itself
                    // was present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return ShareAssetResponse(text, url)
        }

        // Missing properties are filled in by the synthetic defaults constructor.
        val localConstructorRef = constructorRef
            ?: ShareAssetResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The constructor found here is kept in the volatile field, so later calls skip
                // the reflective lookup.
                constructorRef = it
            }

        // The trailing null fills the marker parameter that sets the defaults constructor's
        // signature apart from the primary one.
        return localConstructorRef.newInstance(text, url, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ShareAssetResponse?) {
        // A null value is rejected rather than written as JSON null. Callers who want null written
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * The literal name is copied through a StringBuilder sized to its length, so the result equals
     * the literal.
     */
    override fun toString() =
        "GeneratedJsonAdapter(ShareAssetResponse)".run {
            StringBuilder(length).also { builder ->
                builder.append(this)
            }.toString()
        }
}
