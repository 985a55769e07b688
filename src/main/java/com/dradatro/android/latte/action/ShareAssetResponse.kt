/*
 * Immutable JSON model for one shared item, with optional text and URL.
 */
package com.dradatro.android.latte.action

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareAssetResponse(val text: String? = null, val url: String? = null)
