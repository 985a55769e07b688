/*
 * Holds pagination links, where next is optional and self and first are required.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GwProductPaginatedLinks(
    val next: Link?,
    val self: Link,
    val first: Link
)
