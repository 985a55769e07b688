/*
 * Immutable holder pairing a source string and optional Uri argument with properties, an id and
 * two loading flags.
 */
package com.lorvidex.latte.models

import android.net.Uri

data class LatteRepeaterModel(
    val source: String,
    val argument: Uri?,
    val properties: Map<String, Any?>,
    val id: String?,
    val extendsPageLoading: Boolean,
    val extendsPageReloading: Boolean
)
