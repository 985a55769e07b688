package com.dradatro.android.network.base.jsonadapter

import com.dradatro.android.network.base.annotations.JsonConverting

/**
 * Base type for all objects that should provide a <code>exclude</code> filter for its members.
 *
 * Example
 *
 * ```
 * class MyEntity : JsonSerializable() {
 *   val property: String? = null
 * }
 *
 * val entity = MyEntity().apply {
 *   exclude.add("property")
 * }
 * ```
 *
 * The example above serializes <code>MyEntity</code> to an empty JSON body.
 */
open class JsonSerializable {
    /**
     * Kept out of both serialized and parsed JSON, so the list itself never appears in a request
     * body.
     */
    @JsonConverting(
        serialize = false,
        deserialize = false
    )
    /**
     * Names of properties to drop on write; reset to an empty list after every read.
     */
    val exclude: MutableList<String> = mutableListOf()
}
