/*
 * One JSON link: a required href, plus optional title and next strings.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
    val href: String,
    val title: String? = null,
    val next: String?
)
