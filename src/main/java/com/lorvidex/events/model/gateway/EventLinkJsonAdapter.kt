/*
 * Maps EventLink to and from JSON, using the keys "style_href" and "jsRef" for styleHref and
 * jsHref. All four keys share one nullable String adapter. fromJson tracks only the three
 * defaulted properties in mask0, because href has no default and simply stays null when absent.
 * The primary constructor is used when all three tracked keys were read. Otherwise the cached
 * synthetic constructor fills in their defaults.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

public class EventLinkJsonAdapter(moshi: Moshi) : JsonAdapter<EventLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href", "name", "style_href",
        "jsRef")

    /**
     * A single instance serves all four properties because every one of them is String?.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "href")

    @Volatile
    private var constructorRef: Constructor<EventLink>? = null

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): EventLink {
        reader.beginObject()
        var href: String? = null
        var name: String? = null
        var styleHref: String? = null
        var jsHref: String? = null
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // There is no mask bit here because href is a plain constructor parameter, so
                // whether it appeared does not matter.
                0 -> href = stringAdapter.fromJson(reader)

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }

                2 -> {
                    styleHref = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000004.inv()
                }

                3 -> {
                    jsHref = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000008.inv()
                }
            }
        }
        reader.endObject()
        // -0xf has every bit set except 0x2, 0x4 and 0x8, so it means name, style_href and jsRef
        // were all read. For example, JSON with only href and name leaves mask0 at -3 and takes
        // the synthetic path.
        return if (mask0 == -0xf) {
            EventLink(
                href = href,
                name = name,
                styleHref = styleHref,
                jsHref = jsHref
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<EventLink>? = this.constructorRef
            if (localConstructor == null) {
                EventLink::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            } else {
                localConstructor
            }.newInstance(
                href,
                name,
                styleHref,
                jsHref,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value_: EventLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written under the same renamed names that options reads, so the output decodes
        // back through this adapter.
        writer.name("href")
        stringAdapter.toJson(writer, value_.href)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("style_href")
        stringAdapter.toJson(writer, value_.styleHref)
        writer.name("jsRef")
        stringAdapter.toJson(writer, value_.jsHref)
        writer.endObject()
    }

    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("EventLink").append(')')
    }.toString()
}
