/*
 * Models an HTTP request action that Moshi can serialize. The url, header values and optional body
 * are passed through processBinding with a caller-supplied block, while targetBinding and method
 * are copied unchanged.
 */
package com.lorvidex.latte.actions.endpoint

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndpointAction(
    val url: String,
    val targetBinding: String,
    val headers: Map<String, String> = emptyMap(),
    val method: Method = Method.GET,
    val body: String? = null
) : LatteAction {

    /**
     * Builds a new instance rather than mutating this one. A null body stays null, and header keys
     * are kept verbatim while only their values are processed.
     */
    override suspend fun processBindings(block: suspend (template: String) -> Any?): LatteAction =
        EndpointAction(
            url = processBinding(block, url),
            targetBinding = targetBinding,
            headers = headers.mapValues { processBinding(block, it.value) },
            method = method,
            body = body?.let { processBinding(block, it) }
        )

    @JsonClass(generateAdapter = false)
    enum class Method {
        // The Json names pin the serialized strings, so renaming a constant leaves the wire format
        // unchanged.
        @Json(name = "GET")
        GET,
        @Json(name = "POST")
        POST,
        @Json(name = "PATCH")
        PATCH,
        @Json(name = "PUT")
        PUT,
        @Json(name = "DELETE")
        DELETE
    }
}
