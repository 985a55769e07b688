/*
 * Lists loading indicator styles, with JSON names set by `@Json`.
 */
package com.dradatro.android.latte.uicomponents

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LatteLoadingIndicatorStyle {
    /**
     * Only "line" maps to a constant, so Moshi's enum adapter rejects any other string.
     */
    @Json(name = "line")
    LINE
}
