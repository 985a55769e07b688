/*
 * Turns badge text and colour into ProductBadge.Text, or null when the text is null or empty.
 */
package com.dradatro.android.latte.adidasproducts.domain.mapping

import com.dradatro.android.latte.adidasproducts.domain.ProductBadge

internal fun toBadgeText(text: String?, color: String?): ProductBadge.Text? {
    return text?.takeIf { it.isNotEmpty() }?.let {
        ProductBadge.Text(it, color)
    }
}
