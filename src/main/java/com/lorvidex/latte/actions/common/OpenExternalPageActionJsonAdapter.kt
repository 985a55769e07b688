/*
 * Reads and writes OpenExternalPageAction as JSON with the fields link, transition and replace,
 * each handled by an adapter taken from Moshi. fromJson collects values into locals and uses a bit
 * mask to record which defaulted fields appeared. If both appeared, it calls the constructor
 * directly. Otherwise it calls Kotlin's synthetic defaults constructor, which is found by
 * reflection and cached in constructorRef, so that missing fields get their declared defaults.
 * toJson always writes all three fields, including values equal to their defaults.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.pages.PageTransition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenExternalPageActionJsonAdapter(moshi: Moshi) : JsonAdapter<OpenExternalPageAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("link", "transition", "replace")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "link")

    private val transitionAdapter: JsonAdapter<PageTransition> = moshi.adapter(PageTransition::class.java,
        emptySet(), "transition")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "replace")

    @Volatile
    private var constructorRef: Constructor<OpenExternalPageAction>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("OpenExternalPageAction")
        append(')')
    }

    override fun fromJson(reader: JsonReader): OpenExternalPageAction {
        var link: String? = null
        var transition: PageTransition? = null
        // This starts as false rather than null because it is passed as a primitive boolean to the
        // synthetic constructor, where a null could not be unboxed. If replace is absent, its mask
        // bit stays set and the declared default is used instead.
        var replace: Boolean? = false
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    link = stringAdapter .fromJson(reader) ?: throw Util.unexpectedNull("link",
                        "link", reader)
                }
                1 -> {
                    transition = transitionAdapter .fromJson(reader) ?: throw Util.unexpectedNull("transition",
                        "transition", reader)
                    // Clears bit 1 (value 2), the bit for transition; bit 0 belongs to link, which
                    // has no default and is never cleared.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    replace = booleanAdapter .fromJson(reader) ?: throw Util.unexpectedNull("replace",
                        "replace", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both transition and replace were
        // read. For example, {"link":"a","replace":true} leaves mask0 at 0xfffffffb, so the else
        // branch runs with a null transition and bit 1 set, which yields PageTransition.SHOW.
        return if (mask0 == 0xfffffff9.toInt()) OpenExternalPageAction(
            link = link ?: throw Util.missingProperty("link", "link", reader),
            transition = transition as PageTransition,
            replace = replace as Boolean
        ) else {
            val localConstructor = this.constructorRef ?:
                    OpenExternalPageAction::class.java.getDeclaredConstructor(String::class.java,
                        PageTransition::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter; link is still
            // checked for absence before the reflective call.
            localConstructor.newInstance(
            link ?: throw Util.missingProperty("link", "link", reader),
            transition,
            replace,
            mask0,
            null
    ) }
    }

    /**
     * Nothing is omitted when writing, so a value read with defaults comes back out with those
     * defaults written explicitly.
     */
    override fun toJson(writer: JsonWriter, value: OpenExternalPageAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("transition")
        transitionAdapter.toJson(writer, value.transition)
        writer.name("replace")
        booleanAdapter.toJson(writer, value.replace)
        writer.endObject()
    }
}
