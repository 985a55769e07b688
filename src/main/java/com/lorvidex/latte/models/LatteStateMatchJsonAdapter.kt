/*
 * Moshi adapter for LatteStateMatch that maps the JSON keys "when", "operator", "value" and
 * "type", storing "when" in the what property. fromJson requires what and value and rejects an
 * explicit null for every key. It tracks only operator and type in its bitmask, since those two
 * have declared defaults. When both defaulted keys appeared it calls the plain constructor;
 * otherwise a cached reflective defaults constructor fills in EQUAL or STRING. toJson always
 * writes all four keys, so a written match reads back through the plain constructor.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatteStateMatchJsonAdapter(moshi: Moshi) : JsonAdapter<LatteStateMatch>() {
    /**
     * The indexes that selectName returns follow this order and must match the when branches
     * below: when is 0, operator 1, value 2 and type 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "when",
        "operator",
        "value",
        "type"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "what")

    private val operatorAdapter: JsonAdapter<StateMatchOperator> = moshi.adapter(StateMatchOperator::class.java, emptySet(), "operator")

    /**
     * Reads any JSON value; Moshi's Object adapter yields maps, lists, strings, doubles or
     * booleans, and a null is rejected below.
     */
    private val valueAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

    private val typeAdapter: JsonAdapter<RawStateMatchType> = moshi.adapter(RawStateMatchType::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<LatteStateMatch>? = null

    override fun toString(): String = StringBuilder(37).run {
        append("GeneratedJsonAdapter(LatteStateMatch)")
        toString()
    }

    override fun fromJson(reader: JsonReader): LatteStateMatch {
        var what: String? = null
        var operator: StateMatchOperator? = null
        var value: Any? = null
        var type: RawStateMatchType? = null

        // Only the properties with defaults (operator, type) clear a bit when present
        var localMask = -1
        reader.beginObject()

        // Unknown keys are skipped together with their values.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    what = stringAdapter.fromJson(reader)
                    if (what == null) {
                        // The error names both the Kotlin property what and the JSON key when.
                        throw Util.unexpectedNull("what", "when", reader)
                    }
                }

                1 -> {
                    operator = operatorAdapter.fromJson(reader)
                    if (operator == null) {
                        throw Util.unexpectedNull("operator_", "operator", reader)
                    }
                    // Clears bit 1, which matches the position of the operator parameter.
                    localMask = localMask and (2.inv())
                }

                2 -> {
                    value = valueAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }

                3 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    // Clears bit 3 for type; bits 0 and 2, for what and value, are never cleared.
                    localMask = localMask and (8.inv())
                }
            }
        }
        reader.endObject()

        // -11 is -1 with bits 1 and 3 cleared, meaning operator and type both appeared. For
        // example, {"when":"a","value":1} keeps -1 and goes to the else branch.
        return if (localMask == -11) {
            // what and value are not tracked in the mask, so these null checks catch their absence
            // instead.
            if (what == null) {
                throw Util.missingProperty("what", "when", reader)
            }

            // This cast cannot fail, because bit 1 is cleared only after operator passed its null
            // check.
            val operatorValue = operator as StateMatchOperator

            if (value != null) {
                return LatteStateMatch(
                    what,
                    operatorValue,
                    value,
                    type as RawStateMatchType
                )
            } else {
                throw Util.missingProperty("value__", "value", reader)
            }
        } else {
            // Missing properties fall back to the defaults through the synthetic constructor
            val constructor = constructorRef
                ?: LatteStateMatch::class.java.getDeclaredConstructor(
                    String::class.java,
                    StateMatchOperator::class.java,
                    Any::class.java,
                    RawStateMatchType::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }

            // what and value are checked before the call, so a missing required key reports
            // missingProperty instead of reaching reflection. A null operator or type is replaced
            // by its default because its bit is still set.
            val instance = constructor.newInstance(
                what ?: throw Util.missingProperty("what", "when", reader),
                operator,
                value ?: throw Util.missingProperty("value__", "value", reader),
                type,
                localMask,
                null
            )
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: LatteStateMatch?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Output always includes operator and type, even when they hold the defaults.
        writer.beginObject()
        writer.name("when")
        stringAdapter.toJson(writer, value.what)
        writer.name("operator")
        operatorAdapter.toJson(writer, value.operator)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
