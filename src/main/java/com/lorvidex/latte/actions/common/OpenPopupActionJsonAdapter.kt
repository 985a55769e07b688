/*
 * Reads and writes OpenPopupAction as JSON with the fields popup, waitForClose and data. fromJson
 * gathers values into locals and clears a mask bit for each defaulted field it reads. It calls the
 * constructor directly only when both defaulted fields were present; otherwise it uses the
 * reflectively found synthetic defaults constructor cached in constructorRef. toJson always writes
 * all three fields.
 */
package com.lorvidex.latte.actions.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenPopupActionJsonAdapter(moshi: Moshi) : JsonAdapter<OpenPopupAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("popup", "waitForClose",
        "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "popup")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "waitForClose")

    /**
     * Built for MutableMap<String, Any>, so each map value is whatever Moshi's adapter for Any
     * produces from that JSON value; toJson writes the map through the same adapter.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any?>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
        String::class.java, Any::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<OpenPopupAction>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("OpenPopupAction")
        append(')')
    }

    override fun fromJson(reader: JsonReader): OpenPopupAction {
        var popup: String? = null
        // The false here is only a placeholder for unboxing. If waitForClose is absent, bit 1
        // stays set and the constructor's default of true replaces it.
        var waitForClose: Boolean? = false
        var data_: Map<String, Any?>? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    popup = stringAdapter .fromJson(reader) ?: throw Util.unexpectedNull("popup",
                        "popup", reader)
                }
                1 -> {
                    waitForClose = booleanAdapter .fromJson(reader) ?: throw Util.unexpectedNull("waitForClose",
                        "waitForClose", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit JSON null for data fails here through unexpectedNull instead of
                    // falling back to the empty map. The first argument names the local data_, and
                    // the second names the JSON key.
                    data_ = mapAdapter .fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                    // Clears bit 2 (value 4), which marks data as read.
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
        // The direct call happens only when both waitForClose and data were read. For example,
        // {"popup":"p"} leaves mask0 at -1, so the synthetic constructor gets a null data map with
        // bit 2 set and fills in emptyMap(), and it gets waitForClose true.
        return if (mask0 == 0xfffffff9.toInt()) OpenPopupAction(
            popup = popup ?: throw Util.missingProperty("popup", "popup", reader),
            waitForClose = waitForClose as Boolean,
            data = data_ as Map<String, Any?>
        ) else {
            val localConstructor = this.constructorRef ?:
                    OpenPopupAction::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaPrimitiveType, Map::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // The final null fills the DefaultConstructorMarker parameter; a missing popup still
            // fails through missingProperty first.
            localConstructor.newInstance(
            popup ?: throw Util.missingProperty("popup", "popup", reader),
            waitForClose,
            data_,
            mask0,
            null
    ) }
    }

    override fun toJson(writer: JsonWriter, value: OpenPopupAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("popup")
        stringAdapter.toJson(writer, value.popup)
        writer.name("waitForClose")
        booleanAdapter.toJson(writer, value.waitForClose)
        writer.name("data")
        mapAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
