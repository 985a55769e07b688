/*
 * Describes a repeater's source, argument, id and property map; the map defaults to empty and both
 * page flags default to true.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteRepeater(
    val source: String?,
    val argument: String?,
    val properties: Map<String, Any> = emptyMap(),
    val id: String?,
    val extendsPageLoading: Boolean = true,
    val extendsPageReloading: Boolean = true,
)
