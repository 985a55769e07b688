/*
 * Pairs a product's required self and availability links.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GwProductLinks(
    val self: Link,
    val availability: Link,
)
