/*
 * Resolved URLs for a product's own resource and for its availability.
 */
package com.dradatro.android.latte.adidasproducts.domain

data class ProductLinks(
    val self: String,
    val availability: String
)
