/*
 * Converts Link to and from JSON using Moshi, with string adapters taken from the Moshi instance.
 * fromJson reads keys in any order and skips unknown ones. It rejects an href that is null or
 * missing, and uses a bit mask to record whether title, the one defaulted parameter, was present.
 * The mask decides between the primary constructor and Kotlin's reflective default-arguments
 * constructor. toJson writes href, title and next in that order.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Link>() {
    /**
     * selectName returns 0 for href, 1 for title, 2 for next, and -1 for any other key, which is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("href", "title", "next")

    private val hrefAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "href")

    /**
     * One adapter serves both nullable string fields, title and next.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<Link>? = null
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Link").append(')')
    }

    override fun fromJson(reader: JsonReader): Link {
        reader.beginObject()
        var href: String? = null
        var title: String? = null
        var next: String? = null
        // Bit 1 stands for title; it is cleared whenever a title key is read, even when its value
        // is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    href = hrefAdapter.fromJson(reader)
                    // An explicit null is rejected here; an absent href is caught after the loop,
                    // in each branch.
                    if (href == null) {
                        throw Util.unexpectedNull("href", "href", reader)
                    }
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> next = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -1 and 2.inv() give -3, meaning title was present; without a title key the mask stays
        // -1, and the reflective path gives title its default, null.
        if (mask0 == -3) {
            if (href == null) {
                throw Util.missingProperty("href", "href", reader)
            }
            return Link(
                href,
                title,
                next
            )
        } else {
            // The constructor is resolved once and cached in constructorRef for later calls.
            val localConstructor = constructorRef ?: Link::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also {
                    constructorRef = it
                }
            if (href == null) {
                throw Util.missingProperty("href", "href", reader)
            }
            return localConstructor.newInstance(
                href,
                title,
                next,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Link?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("href")
        hrefAdapter.toJson(writer, value.href)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
