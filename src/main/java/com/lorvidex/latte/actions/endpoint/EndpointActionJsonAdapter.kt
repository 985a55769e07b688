/*
 * Reads and writes EndpointAction objects with Moshi. fromJson walks the object name by name,
 * matching names through the options table and handing each value to a typed adapter. url and
 * targetBinding are required, while headers, method and body may be absent. A bitmask records
 * which of those three were seen. When all three were present the primary constructor is used;
 * otherwise the constructor that takes the mask is looked up once by reflection, cached, and fills
 * the missing values from the class defaults. toJson writes each field through the same adapters.
 */
package com.lorvidex.latte.actions.endpoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi Json adapter for the [EndpointAction] class.
 */
internal class EndpointActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<EndpointAction>() {
    /**
     * selectName returns indexes in this order, so the when branches in fromJson depend on it.
     */
    private val options = JsonReader.Options.of(
        "url",
        "targetBinding",
        "headers",
        "method",
        "body"
    )
    /**
     * Also used for targetBinding, which is a String too.
     */
    private val urlAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "url"
    )
    private val headersAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java
        ), emptySet(), "headers"
    )
    private val methodAdapter: JsonAdapter<EndpointAction.Method> = moshi.adapter(
        EndpointAction.Method::class.java, emptySet(),
        "method"
    )
    /**
     * Nullable, so a JSON null body is accepted instead of being rejected like the other fields.
     */
    private val bodyAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "body"
    )

    /**
     * Filled on the first read that needs defaults; Volatile makes the stored constructor visible
     * across threads, and two threads racing would only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EndpointAction>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("EndpointAction")
        append(')')
    }

    override fun fromJson(reader: JsonReader): EndpointAction {
        var url: String? = null
        var targetBinding: String? = null
        var headers: Map<String, String>? = null
        var method: EndpointAction.Method? = null
        var body: String? = null
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        @Suppress("DEPRECATION") reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = urlAdapter.fromJson(
                    reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> targetBinding = urlAdapter.fromJson(
                    reader)
                    ?: throw Util.unexpectedNull("targetBinding", "targetBinding", reader)
                2 -> {
                    headers = headersAdapter.fromJson(
                        reader)
                        ?: throw Util.unexpectedNull("headers", "headers", reader)
                    // Bit 2 matches headers, the third constructor parameter; url and
                    // targetBinding never clear a bit because they have no default.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    method = methodAdapter.fromJson(
                        reader)
                        ?: throw Util.unexpectedNull("method", "method", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    body = bodyAdapter.fromJson(
                        reader)
                    // A null body still clears its bit, so an explicit null replaces any default.
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        @Suppress("DEPRECATION") reader.endObject()
        // Clearing bits 2, 3 and 4 from -1 subtracts 4 + 8 + 16 = 28, giving -29; any other value
        // means at least one default is needed.
        if (mask0 == -29) {
            // headers, method and body were all present, so no defaults are needed.
            return EndpointAction(
                url = url ?: throw Util.missingProperty("url", "url", reader),
                targetBinding = targetBinding ?: throw Util.missingProperty("targetBinding",
                    "targetBinding", reader),
                headers = headers as Map<String, String>,
                method = method as EndpointAction.Method,
                body = body
            )
        } else {
            // Use the synthetic default constructor so missing properties get their default values.
            val localConstructor: Constructor<EndpointAction> = this.constructorRef
                ?: EndpointAction::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Map::class.java,
                    EndpointAction.Method::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Bits still set in the mask tell the constructor to use defaults at those positions,
            // so the nulls passed for absent fields are not used.
            return localConstructor.newInstance(
                url ?: throw Util.missingProperty("url", "url", reader),
                targetBinding ?: throw Util.missingProperty("targetBinding",
                    "targetBinding", reader),
                headers,
                method,
                body,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EndpointAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.name("targetBinding")
        urlAdapter.toJson(writer, value_.targetBinding)
        writer.name("headers")
        headersAdapter.toJson(writer, value_.headers)
        writer.name("method")
        methodAdapter.toJson(writer, value_.method)
        writer.name("body")
        bodyAdapter.toJson(writer, value_.body)
        writer.endObject()
    }
}
