/*
 * Two pin positions, read from and written to JSON as "start" and "end".
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PinPosition {

    @Json(name = "start")
    START,

    @Json(name = "end")
    END,
}
