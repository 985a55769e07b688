/*
 * Builds the list's content padding from the model's current padding properties, turning each
 * side's point value into dp and using 0 for any side that is absent or has no point value.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.extensions.pointValueOrNull
import com.lorvidex.latte.models.LatteRecyclerModel

class LatteLazyListBasePadding(private val model: ResolvedLatteItemModel<LatteRecyclerModel>) :
    Function0<PaddingValues> {
    override fun invoke(): PaddingValues {
        val padding = model.properties.value.padding
        // Relative sides take precedence over absolute ones
        val start = padding.start?.pointValueOrNull() ?: padding.left?.pointValueOrNull() ?: 0.0f
        // Like start, end prefers the relative side and falls back to right, so an unset end with
        // a right of 8 points gives 8 dp.
        val end = padding.end?.pointValueOrNull() ?: padding.right?.pointValueOrNull() ?: 0.0f
        val top = padding.top?.pointValueOrNull() ?: 0.0f
        val bottom = padding.bottom?.pointValueOrNull() ?: 0.0f
        return PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
    }
}
