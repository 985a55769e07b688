/*
 * Lists the semantic text box types with the JSON names Moshi uses for them. Some names differ
 * from the constants, such as URI as "web".
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The type of Latte text box component.
 */
@JsonClass(generateAdapter = false)
enum class LatteTextBoxType {
    @Json(name = "text")
    TEXT,

    @Json(name = "email")
    EMAIL,

    @Json(name = "number")
    NUMBER,

    @Json(name = "signedNumber")
    SIGNED_NUMBER,

    @Json(name = "decimal")
    DECIMAL,

    @Json(name = "password")
    PASSWORD,

    @Json(name = "web")
    URI,

    @Json(name = "phone")
    PHONE_NUMBER,
}
