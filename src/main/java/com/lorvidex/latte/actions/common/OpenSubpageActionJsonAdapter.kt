/*
 * Converts OpenSubpageAction to and from JSON objects with the keys link, transition and replace,
 * handing each value to an adapter taken from the Moshi instance. While reading, a bit mask
 * records which of transition and replace appeared. If both appeared, the plain constructor is
 * called. Otherwise the Kotlin default-arguments constructor is called through reflection, so
 * absent keys take their declared defaults; that constructor is looked up once and cached. Writing
 * always emits all three keys.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.pages.PageTransition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenSubpageActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpenSubpageAction>() {
    /**
     * selectName returns a key's index in this list, so the when branches 0, 1 and 2 depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "transition", "replace")

    private val linkAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "link")

    private val transitionAdapter: JsonAdapter<PageTransition> =
        moshi.adapter(PageTransition::class.java, emptySet(), "transition")

    private val replaceAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "replace")

    /**
     * Holds the reflective constructor after the first lookup; concurrent readers may each look it
     * up, and any of the stored results works.
     */
    @Volatile
    private var constructorRef: Constructor<OpenSubpageAction>? = null

    /**
     * The capacity 39 equals the length of the text built,
     * GeneratedJsonAdapter(OpenSubpageAction).
     */
    override fun toString() = buildString(39) {
        append("GeneratedJsonAdapter(").append("OpenSubpageAction").append(')')
    }

    override fun fromJson(reader: JsonReader): OpenSubpageAction {
        var link: String? = null
        var transition: PageTransition? = null
        // Starts non-null so a placeholder can be passed when the key is absent; the mask bit
        // still set for replace makes the constructor use the declared default instead.
        var replace: Boolean? = false

        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> link = linkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("link", "link", reader)
                1 -> {
                    transition = transitionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("transition", "transition", reader)
                    // Clears bit 1 (value 2): -1 and -3 gives -3.
                    mask = mask and -3
                }
                2 -> {
                    replace = replaceAdapter.fromJson(reader)
                    if (replace == null) {
                        throw Util.unexpectedNull("replace", "replace", reader)
                    } else {
                        // Clears bit 2 (value 4): -3 and -5 gives -7 once both keys are present;
                        // bit 0 is never cleared because link has no default.
                        mask = mask and -5
                    }
                }
            }
        }
        reader.endObject()
        // -7 means both defaulted keys were read, so the cast and the non-null assertion hold;
        // only link can still be missing here.
        return if (mask == -7) {
            @Suppress("UNCHECKED_CAST")
            OpenSubpageAction(
                link = link ?: throw Util.missingProperty("link", "link", reader),
                transition = transition as PageTransition,
                replace = replace!!
            )
        } else {
            // Example: JSON holding only link and transition leaves mask at -3, and its set bit 2
            // makes this constructor apply replace's default while keeping the given link and
            // transition.
            val localConstructor: Constructor<OpenSubpageAction> =
                this.constructorRef ?: OpenSubpageAction::class.java.getDeclaredConstructor(
                    String::class.java,
                    PageTransition::class.java,
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            localConstructor.newInstance(
                link ?: throw Util.missingProperty("link", "link", reader),
                transition,
                replace,
                mask,
                null
            )
        }
    }

    /**
     * A null action throws instead of writing JSON null; every key is written, even when it equals
     * its default.
     */
    override fun toJson(writer: JsonWriter, value_: OpenSubpageAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        linkAdapter.toJson(writer, value_.link)
        writer.name("transition")
        transitionAdapter.toJson(writer, value_.transition)
        writer.name("replace")
        replaceAdapter.toJson(writer, value_.replace)
        writer.endObject()
    }
}
