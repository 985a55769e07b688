package com.lorvidex.latte.compose.components

import com.lorvidex.latte.compose.ResolvedLatteItemModel

internal sealed class RowItem(val index: Int) {
    class Latte(index: Int, val model: ResolvedLatteItemModel<*>) : RowItem(index)
    /**
     * Filler is an empty cell; its index is the number of columns it spans, as for a Latte item.
     */
    class Filler(index: Int) : RowItem(index)
}
