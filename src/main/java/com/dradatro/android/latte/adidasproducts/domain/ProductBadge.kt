/*
 * Badge variants; the single subclass is a text badge with an optional color string.
 */
package com.dradatro.android.latte.adidasproducts.domain

sealed class ProductBadge {
    data class Text(
        val text: String,
        val color: String?
    ) : ProductBadge()
}
